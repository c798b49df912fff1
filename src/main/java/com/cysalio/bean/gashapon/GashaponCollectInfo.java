package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * business/record/seriesCollect: what the user has collected of a series.
 */
public class GashaponCollectInfo {
    public int collectNum;
    public int seriesNum;
    public int collectSet;
    public List<GashaponCollectItem> productList;

    /**
     * One capsule of the series and how many of it the user has.
     */
    public static class GashaponCollectItem {
        public String dollIcon;
        public String dollName;
        public int num;
    }
}
