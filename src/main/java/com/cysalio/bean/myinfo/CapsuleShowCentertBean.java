package com.cysalio.bean.myinfo;

/**
 * business/product/eggShowCenter (no member is read).
 */
public class CapsuleShowCentertBean {
}
