package com.cysalio.bean;

/**
 * business/sign/signIn: the award of today's sign-in.
 */
public class AwardWrap {
    public String award;
}
