package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * business/product/combineRecord (records) and business/record/expiredCapsule (list).
 */
public class GashaponList {
    public List<GashaponComposeInfo> records;
    public List<GashaponRecordInfo> list;
}
