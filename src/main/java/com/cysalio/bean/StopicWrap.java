package com.cysalio.bean;

import java.util.List;

/**
 * A page of capsule series: {"list":[CapsuleToy…]}.
 */
public class StopicWrap {
    public List<CapsuleToy> list;

    public List<CapsuleToy> getList() {
        return list;
    }
}
