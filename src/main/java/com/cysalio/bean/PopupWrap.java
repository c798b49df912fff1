package com.cysalio.bean;

/**
 * business/activity/popupList (no member is read).
 */
public class PopupWrap {
}
