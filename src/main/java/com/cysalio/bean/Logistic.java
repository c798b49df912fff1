package com.cysalio.bean;

import java.util.List;

/**
 * business/sys/getLogisticsInfo: the tracking steps of one parcel.
 */
public class Logistic {
    public List<Step> list;

    public static class Step {
        public String time;
        public String context;
    }
}
