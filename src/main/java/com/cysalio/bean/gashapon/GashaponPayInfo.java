package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * economy/coupon/availableCoupons: the coupons usable for a draw.
 */
public class GashaponPayInfo {
    public List<Couponlist> coupons;

    /**
     * condition and extra are in cents; selected is the dialog's own state.
     */
    public static class Couponlist {
        public String couponId;
        public int condition;
        public float extra;
        public boolean selected;
    }
}
