package com.cysalio.bean.search;

/**
 * business/search/querySeries (ApiService.searchSeries); no screen reads it.
 */
public class SearchWords {
}
