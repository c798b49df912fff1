package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * business/record/seriesCollectRank: who collected the series how many times.
 */
public class GashaponRankInfo {
    public int userCount;
    public List<rankList> rankList;

    public static class rankList {
        public String avatar;
        public int count;
    }
}
