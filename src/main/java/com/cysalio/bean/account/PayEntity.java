package com.cysalio.bean.account;

/**
 * Payload of MsgEvent 8005 (payment done): the order the payment made.
 */
public class PayEntity {
    public String orderNum;
}
