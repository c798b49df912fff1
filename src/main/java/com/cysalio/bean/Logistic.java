package com.cysalio.bean;

import java.util.List;

/**
 * business/sys/getLogisticsInfo: the courier and the tracking steps of one parcel.
 */
public class Logistic {
    public String sendName;
    public String sendCode;
    public List<Step> list;

    public static class Step {
        public String time;
        public String context;
    }
}
