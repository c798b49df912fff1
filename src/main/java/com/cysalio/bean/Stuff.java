package com.cysalio.bean;

import java.util.List;

/**
 * One material of a product: how many are needed, how many the user has, and the user's pieces.
 */
public class Stuff {
    public String productName;
    public String productIcon;
    public String capsuleSeriesId;
    public int needCount;
    public int userGetCount;
    public List<Inner> datas;

    public String getProductName() {
        return productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getCapsuleSeriesId() {
        return capsuleSeriesId;
    }

    public int getNeedCount() {
        return needCount;
    }

    public int getUserGetCount() {
        return userGetCount;
    }

    public List<Inner> getDatas() {
        return datas;
    }

    /**
     * One piece the user owns; isLock 1 = locked against combining.
     */
    public static class Inner {
        public String catchId;
        public int isLock;

        public String getCatchId() {
            return catchId;
        }

        public int getIsLock() {
            return isLock;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }
    }
}
