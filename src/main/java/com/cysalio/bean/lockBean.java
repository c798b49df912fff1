package com.cysalio.bean;

/**
 * business/product/lockProduct: the item's new status.
 */
public class lockBean {
    public int status;
}
