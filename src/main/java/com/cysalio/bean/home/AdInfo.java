package com.cysalio.bean.home;

/**
 * business/activity/startUpCover element (no member is read).
 */
public class AdInfo {
}
