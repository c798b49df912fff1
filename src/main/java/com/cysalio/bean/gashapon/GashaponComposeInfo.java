package com.cysalio.bean.gashapon;

/**
 * One combine record; also built from an expired-capsule record.
 */
public class GashaponComposeInfo {
    public String cpId;
    public String cpIcon;
    public String cpName;
    public long createTime;
    public int status;
}
