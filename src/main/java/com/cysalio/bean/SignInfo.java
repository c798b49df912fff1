package com.cysalio.bean;

import java.util.List;

/**
 * /business/sign/initSignPage: the days of the month already signed, and whether today is signed.
 */
public class SignInfo {
    public List<Integer> signDays;
    public int todaySign;//1 今天已签到
}
