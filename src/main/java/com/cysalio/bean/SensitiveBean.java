package com.cysalio.bean;

/**
 * business/sys/sensitiveWord: {"words":"w1,w2,…"}, kept in ACache "save_sensitive_world".
 */
public class SensitiveBean {
    public String words;
}
