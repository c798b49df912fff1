package com.cysalio.bean.order;

import java.util.List;

/**
 * business/order/orderInfo: one delivery order.
 */
public class OrderDetailBean {
    public String orderNo;
    /** 0 待发货, 1 已发货, 2 已完成, 3 已作废, 4 已重发 */
    public int status;
    public String name;
    public String phone;
    public String address;
    public String money;
    /** unix seconds; sendTime is 0 before shipping */
    public long createTime;
    public long sendTime;
    public String sendId;
    public String sendName;
    public String sendCode;
    /** the new order of a re-shipped order (status 4) */
    public String reOrderNo;
    public List<CapsuleList> capsuleList;

    /**
     * The capsules of one series in the order.
     */
    public static class CapsuleList {
        public String seriesName;
        public List<list> list;

        public static class list {
            public String capsuleName;
            public int count;
            public String capsuleUrl;
        }
    }
}
