package com.cysalio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * business/order/myOrderList: a page of delivery orders.
 */
public class OrderBean {
    public List<OrderDetailInfo> list;

    /**
     * Order status text: 0 待发货, 1 已发货, 2 已完成, 3 已作废, 4 已重发.
     */
    public static String parseStatus(int status) {
        switch (status) {
            case 0:
                return "待发货";
            case 1:
                return "已发货";
            case 2:
                return "已完成";
            case 3:
                return "已作废";
            case 4:
                return "已重发";
            default:
                return "";
        }
    }

    /**
     * One order; passed to the order detail screen in a Bundle.
     */
    public static class OrderDetailInfo implements Serializable {
        public String orderNo;
        public String money;
        public int count;
        public int status;
        public String sendId;
        public String sendName;
        public String sendCode;
        public List<Inner> list;

        public static class Inner implements Serializable {
            public String image;
        }
    }
}
