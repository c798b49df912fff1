/*
 * Lays out a list as an optional top view, then the data items, then at most one extra row that
 * extraType picks from the data size and paging flags: an empty view, a loading footer or an end
 * hint. Paging runs as a loop: setRefresh(true) blocks load-more, the caller fetches
 * getNextPage(), and onLoadSuccess replaces or appends the page, setting hasMore when the page was
 * full. Once loaded, binding the loading footer asks the OnLoadMoreListener for the next page. A
 * separate selection list supports single or multiple choice and mirrors the state into each
 * item's setSelected(boolean).
 */
package com.cysalio.module.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表adapter: 顶部view + 数据行 + 空数据行或底部加载行; 分页状态, 多选.
 * 数据行的viewType为布局id, 共用RecycledViewPool的adapter之间保持一致.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Negative view types never clash with data rows, whose view type is a layout resource id and
     * therefore positive; extraType uses 0 to mean no extra row.
     */
    private static final int TYPE_TOP = -100;
    private static final int TYPE_EMPTY = -101;
    private static final int TYPE_LOADING = -102;
    private static final int TYPE_END = -103;

    protected Context context;
    public Context mContext;
    protected String seriesId;

    private final int layoutId;
    private final List<T> data = new ArrayList<>();
    private View topView;

    private int emptyRes = R.layout.adapter_empty;
    /**
     * Set only by setEmptyResource; lets an empty list with no top view and no listener still show
     * the empty row.
     */
    private boolean emptyResSet;
    private int loadingMoreRes;

    // 分页
    private OnLoadMoreListener loadMoreListener;
    private boolean refresh = true;
    private int pageSize = 10;
    private int loadedPages;
    private boolean hasMore = true;
    /**
     * Set before a request is made and cleared by onLoadSuccess or onLoadError, so repeated binds
     * of the footer do not fire duplicate requests.
     */
    private boolean loading;
    /**
     * False until setNewData, onLoadSuccess or onLoadError runs; until then an empty paged list
     * shows the loading footer instead of the empty row.
     */
    private boolean loaded;
    private boolean showEndHint;
    private boolean alwayShowEndHint;

    // 选择
    private boolean multiChoice;
    private final List<T> selectItems = new ArrayList<>();

    public RecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public RecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.mContext = context;
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public RecyclerAdapter(Context context, int layoutId, List<T> data, String seriesId) {
        this(context, layoutId, data);
        this.seriesId = seriesId;
    }

    protected void convert(RecyclerViewHolder holder, T item) {
        bindItem(holder, item);
    }

    protected void bindItem(RecyclerViewHolder holder, T item) {
    }

    protected void bindEmptyView(RecyclerViewHolder holder) {
        onBindEmpty(holder);
    }

    protected void onBindEmpty(RecyclerViewHolder holder) {
        convertEmpty(holder);
    }

    protected void convertEmpty(RecyclerViewHolder holder) {
    }

    // ---------- rows ----------

    private int topCount() {
        return topView != null ? 1 : 0;
    }

    /**
     * 数据之后的那一行: 空数据行, 加载中, 没有更多, 或没有(0)
     */
    private int extraType() {
        // Examples: empty data with a listener gives TYPE_LOADING before the first load and
        // TYPE_EMPTY after it; data with a listener and hasMore gives TYPE_LOADING; with
        // showEndHint, one short page gives no row while a short second page gives TYPE_END.
        if (data.isEmpty()) {
            if (loadMoreListener != null && !loaded) {
                return TYPE_LOADING;
            }
            if (topView != null || loadMoreListener != null || emptyResSet) {
                return TYPE_EMPTY;
            }
            return 0;
        }
        if (loadMoreListener == null) {
            return 0;
        }
        if (hasMore) {
            return TYPE_LOADING;
        }
        if (alwayShowEndHint || (showEndHint && loadedPages > 1)) {
            return TYPE_END;
        }
        return 0;
    }

    boolean isDataRow(int position) {
        // With a top view, position 0 is the top row and data index i sits at position i + 1.
        int index = position - topCount();
        return index >= 0 && index < data.size();
    }

    @Override
    public int getItemCount() {
        return topCount() + data.size() + (extraType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (topView != null && position == 0) {
            return TYPE_TOP;
        }
        if (isDataRow(position)) {
            return layoutId;
        }
        // Only reached for the position after the data, which getItemCount creates only when
        // extraType is not 0.
        return extraType();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TOP:
                return new RecyclerViewHolder(topView);
            case TYPE_EMPTY:
                return new RecyclerViewHolder(inflater.inflate(emptyRes, parent, false));
            case TYPE_LOADING:
                if (loadingMoreRes != 0) {
                    return new RecyclerViewHolder(inflater.inflate(loadingMoreRes, parent, false));
                }
                return new RecyclerViewHolder(footerText(parent, "加载中..."));
            case TYPE_END:
                return new RecyclerViewHolder(footerText(parent, "没有更多了"));
            default:
                return new RecyclerViewHolder(inflater.inflate(viewType, parent, false));
        }
    }

    private View footerText(ViewGroup parent, String text) {
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setText(text);
        return tv;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_TOP || type == TYPE_END) {
            return;
        }
        if (type == TYPE_EMPTY) {
            bindEmptyView(holder);
            return;
        }
        // Before requesting, loaded leaves the first page to the refresh request, hasMore stops at
        // the last page, and !loading blocks a second request while the footer is rebound during
        // scrolling.
        if (type == TYPE_LOADING) {
            // 底部行出现时加载下一页; 第一页由刷新加载
            if (loadMoreListener != null && loaded && hasMore && !loading) {
                loading = true;
                loadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        convert(holder, data.get(position - topCount()));
    }

    // ---------- data ----------

    public List<T> getData() {
        // Returns the backing list itself; changes made through it send no notification.
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public int getItemIndex(T item) {
        return data.indexOf(item);
    }

    /**
     * Marks the list loaded but leaves loadedPages, hasMore and refresh as they are.
     */
    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        loaded = true;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        // When the list was empty, the extra row may change type, so everything is redrawn.
        // Otherwise, with a top view and 10 items for example, adding 5 inserts positions 11 to
        // 15.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(topCount() + start, list.size());
        }
    }

    public void clear() {
        data.clear();
    }

    public void setTopView(View view) {
        topView = view;
        notifyDataSetChanged();
    }

    public void setEmptyResource(int layoutRes) {
        emptyRes = layoutRes;
        emptyResSet = true;
    }

    public void setLoadingMoreResource(int layoutRes) {
        loadingMoreRes = layoutRes;
    }

    // ---------- paging ----------

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
    }

    /**
     * true: 下一次请求第1页并替换数据; false: 请求下一页并追加
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
        // setRefresh(false) does not clear loading; it only switches getNextPage and onLoadSuccess
        // to append mode.
        if (refresh) {
            // 刷新未返回前不加载更多
            loading = true;
        }
    }

    public boolean isRefreshing() {
        return refresh;
    }

    public int getNextPage() {
        // Example: after two loaded pages with refresh false the next page is 3; with refresh true
        // it is always 1.
        return refresh ? 1 : loadedPages + 1;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public void setShowEndHint(boolean show) {
        showEndHint = show;
    }

    public void setAlwayShowEndHint(boolean show) {
        alwayShowEndHint = show;
    }

    public void onLoadSuccess(List<T> list) {
        if (refresh) {
            data.clear();
            loadedPages = 0;
        }
        if (list != null) {
            data.addAll(list);
        }
        loadedPages++;
        // Example with pageSize 10: a page of 10 keeps hasMore true, while 7 items or null sets it
        // false; a null page still counts as a loaded page.
        hasMore = list != null && list.size() >= pageSize;
        loading = false;
        loaded = true;
        notifyDataSetChanged();
    }

    public void onLoadSuccess(List<T> list, boolean flag) {
        onLoadSuccess(list);
    }

    /**
     * 保留数据和页数; 底部行再次出现时重试
     */
    public void onLoadError() {
        // On a first failure, setting loaded turns an empty list's loading footer into the empty
        // row.
        loading = false;
        if (!loaded) {
            loaded = true;
            notifyDataSetChanged();
        }
    }

    // ---------- selection ----------

    public void setMultiChoiceMode(boolean multi) {
        multiChoice = multi;
    }

    public List<T> getSelectItems() {
        return selectItems;
    }

    public void setSelectItem(T item) {
        setSelectItem(item, true);
    }

    public void setSelectItem(T item, boolean selected) {
        if (selected) {
            // Single choice: removes every other selected item, compared by reference, iterating
            // over a copy so the list can change inside the loop.
            if (!multiChoice) {
                for (T other : new ArrayList<>(selectItems)) {
                    if (other != item) {
                        selectItems.remove(other);
                        setSelectedFlag(other, false);
                    }
                }
            }
            // contains and remove use equals, so an equal item is not added twice.
            if (!selectItems.contains(item)) {
                selectItems.add(item);
            }
        } else {
            selectItems.remove(item);
        }
        setSelectedFlag(item, selected);
    }

    // 数据bean自己的setSelected(boolean)
    private void setSelectedFlag(T item, boolean selected) {
        // getMethod finds only public methods, including inherited ones; a bean without a public
        // setSelected(boolean), or one whose call throws, is left unchanged.
        try {
            Method m = item.getClass().getMethod("setSelected", boolean.class);
            m.invoke(item, selected);
        } catch (Exception ignored) {
        }
    }
}
