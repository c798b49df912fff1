/*
 * Subclasses the AppCompat Toolbar without adding behaviour. It has only the XML-inflation
 * constructor, so it cannot be built from a Context alone.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * 页面顶部工具栏（WebViewActivity 的布局使用）。
 */
public class AutoToolbar extends Toolbar {

    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
