package com.cysalio.bean.home;

import java.util.List;

/**
 * business/record/myCapsule and submitProductList: the user's capsules grouped by series.
 */
public class EggThroughBaseInfo {
    public List<EggThroughInfo> list;
}
