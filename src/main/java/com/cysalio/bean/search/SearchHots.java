package com.cysalio.bean.search;

import java.util.List;

/**
 * business/search/hotWords: the hot search words.
 */
public class SearchHots {
    public List<String> list;
}
