package com.cysalio.bean;

import com.cysalio.bean.home.EggThroughInfo;

import java.util.List;

/**
 * business/record/myCompoundCapsule: the user's combined products.
 */
public class EggThroughAddBean {
    public List<EggThroughInfo.EggThroughItem> list;
}
