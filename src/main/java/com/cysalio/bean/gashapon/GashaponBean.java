package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * business/game/gameResult: the prizes of a paid draw.
 */
public class GashaponBean {
    public String catchCount;
    public List<Inner> productList;

    public static class Inner {
        public String dollName;
        public String dollIcon;
    }
}
