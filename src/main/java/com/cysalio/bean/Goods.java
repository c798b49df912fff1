/*
 * Describes one combinable product with its name, images, price, presale time, stock and per-user
 * limits. Because it is Serializable and every field is a String or a primitive, default Java
 * serialization covers the whole object, so it can go into a Bundle or Intent extra as it is.
 */
package com.cysalio.bean;

import java.io.Serializable;

/**
 * A product that can be combined from materials (compose list and detail).
 */
public class Goods implements Serializable {
    public String cpId;
    public String cpName;
    public String icon;
    public String images;
    public String totalPrice;
    public long presaleTime;
    public String storage;
    public int limit;
    /**
     * limitUUcount is text while limit is an int, so the two are never compared here.
     */
    public String limitUUcount;
    public int combinedTotalCount;
    public int userGetCount;

    public String getCpId() {
        return cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public String getIcon() {
        return icon;
    }

    public String getImages() {
        return images;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public long getPresaleTime() {
        return presaleTime;
    }

    public String getStorage() {
        return storage;
    }

    public int getLimit() {
        return limit;
    }

    public String getLimitUUcount() {
        return limitUUcount;
    }

    public int getCombinedTotalCount() {
        return combinedTotalCount;
    }

    public int getUserGetCount() {
        return userGetCount;
    }
}
