/*
 * RecyclerAdapter calls this when its loading footer is bound, and the adapter stays in its
 * loading state until onLoadSuccess or onLoadError is called.
 */
package com.cysalio.module.adapter;

/**
 * 列表滑到底部时加载下一页
 */
public interface OnLoadMoreListener {
    void onLoadMoreRequested();
}
