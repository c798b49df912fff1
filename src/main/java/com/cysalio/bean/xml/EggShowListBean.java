package com.cysalio.bean.xml;

import java.util.List;

/**
 * business/product/eggShow: one page of the user's capsules.
 */
public class EggShowListBean {
    public List<Egg> list;

    public static class Egg {
        public String img;
        public String name;
        public int count;
    }
}
