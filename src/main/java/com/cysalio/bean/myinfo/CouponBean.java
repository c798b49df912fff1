package com.cysalio.bean.myinfo;

import java.util.List;

/**
 * economy/coupon/couponList: a page of the user's coupons and the history count.
 */
public class CouponBean {
    public int hisNum;
    public List<Couponlist> list;

    /**
     * status 0 usable, 3 not yet usable, 1 used (useTime in seconds), 2 expired.
     */
    public static class Couponlist {
        public String name;
        public String condition;
        public String startTime;
        public long useTime;
        public int status;
    }
}
