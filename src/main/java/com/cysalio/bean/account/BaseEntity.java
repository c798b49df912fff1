package com.cysalio.bean.account;

/**
 * Envelope of every server answer: {"code":200,"msg":"","data":…}.
 */
public class BaseEntity<T> {
    public int code;
    public String msg;
    public T data;
}
