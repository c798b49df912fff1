/*
 * Wraps one list row and caches each child view looked up by id, so repeated binds avoid
 * findViewById; all setters go through getView, and several methods are plain aliases of others.
 * Setters cast the found view to the type they need, so a missing id or a view of the wrong type
 * fails at that call.
 */
package com.cysalio.module.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.utils.ImageUtil;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = views.get(id);
        // A missing id stores null, which the next call treats as not cached and looks up again.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // The cast is unchecked here; a wrong V surfaces as a ClassCastException where the caller
        // assigns the result.
        return (V) v;
    }

    public <V extends View> V findView(int id) {
        return getView(id);
    }

    public void setText(int id, CharSequence text) {
        TextView tv = getView(id);
        tv.setText(text);
    }

    public void setTextRes(int id, int stringRes, Object... args) {
        // getString formats args into the string resource's placeholders.
        setText(id, itemView.getContext().getString(stringRes, args));
    }

    public void setFormatText(int id, int stringRes, Object... args) {
        setTextRes(id, stringRes, args);
    }

    public void setTextColor(int id, int color) {
        TextView tv = getView(id);
        tv.setTextColor(color);
    }

    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏时保留位置(INVISIBLE)
     */
    public void setShown(int id, boolean shown) {
        getView(id).setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
    }

    public void setImageResource(int id, int drawableRes) {
        ImageView iv = getView(id);
        iv.setImageResource(drawableRes);
    }

    public void setImageUrl(int id, String url) {
        ImageView iv = getView(id);
        ImageUtil.loadInto(itemView.getContext(), url, iv);
    }

    public void setImage(int id, String url) {
        setImageUrl(id, url);
    }

    public void setBackgroundRes(int id, int drawableRes) {
        getView(id).setBackgroundResource(drawableRes);
    }

    public void setBackgroundResource(int id, int drawableRes) {
        setBackgroundRes(id, drawableRes);
    }

    /**
     * 整行点击
     */
    public void setOnClickListener(View.OnClickListener l) {
        // Sets the listener on the whole item view, replacing any earlier row listener; child
        // views use the two-argument overload.
        itemView.setOnClickListener(l);
    }

    public void setOnClickListener(int id, View.OnClickListener l) {
        getView(id).setOnClickListener(l);
    }

    public void setOnItemClickListener(View.OnClickListener l) {
        setOnClickListener(l);
    }

    public void setItemClickListener(View.OnClickListener l) {
        setOnClickListener(l);
    }
}
