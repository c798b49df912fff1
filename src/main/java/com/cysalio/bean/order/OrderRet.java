package com.cysalio.bean.order;

/**
 * business/order/createOrder: the new order's number.
 */
public class OrderRet {
    public String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
