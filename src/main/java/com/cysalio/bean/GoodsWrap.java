/*
 * Holds the combine list answer: the user's combine count, recent combine records reusing the
 * compose info type, and the combinable products.
 */
package com.cysalio.bean;

import com.cysalio.bean.gashapon.GashaponComposeInfo;

import java.util.List;

/**
 * business/product/combinedProductList: combine count, recent combine records and the products.
 */
public class GoodsWrap {
    public int combinedCount;
    public List<GashaponComposeInfo> records;
    public List<Goods> products;

    public int getCombinedCount() {
        return combinedCount;
    }

    public List<GashaponComposeInfo> getRecords() {
        return records;
    }

    public List<Goods> getProducts() {
        return products;
    }
}
