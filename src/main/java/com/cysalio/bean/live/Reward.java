package com.cysalio.bean.live;

/**
 * One prize of a draw.
 */
public class Reward {
    public String productName;
    public String productImg;
}
