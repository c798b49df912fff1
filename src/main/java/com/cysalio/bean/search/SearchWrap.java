package com.cysalio.bean.search;

import com.cysalio.bean.CapsuleToy;

import java.util.List;

/**
 * business/search/searchRoomInfo: the rooms whose name contains the searched text.
 */
public class SearchWrap {
    public List<CapsuleToy> list;
}
