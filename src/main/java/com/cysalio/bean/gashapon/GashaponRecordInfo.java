package com.cysalio.bean.gashapon;

/**
 * One expired or consumed capsule.
 */
public class GashaponRecordInfo {
    public long catchTime;
    public String capsuleName;
    public String img;
    public int status;
}
