/*
 * Holds one product's combine detail: the product wrapped in a list of Goods, the combine count,
 * and each needed material with the user's pieces.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * business/product/combinedProductDetail: the product and the materials it needs.
 */
public class StuffWrap {
    public List<Goods> productDetail;
    public int combinedCount;
    public List<Stuff> stuffs;

    public List<Goods> getProductDetail() {
        return productDetail;
    }

    public int getCombinedCount() {
        return combinedCount;
    }

    public List<Stuff> getStuffs() {
        return stuffs;
    }
}
