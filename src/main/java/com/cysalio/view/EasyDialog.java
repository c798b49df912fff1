/*
 * Wraps a platform Dialog with no title bar whose content is one layout, and exposes view lookup,
 * show and dismiss.
 */
package com.cysalio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 用一个布局做内容的简单对话框，由 DialogUtils 创建。
 */
public class EasyDialog {

    private final Dialog dialog;

    public EasyDialog(Context context, int layoutId) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
    }

    public View getView(int id) {
        // Returns null if the id is not in the layout. Lookups work before showDialog because
        // setContentView ran in the constructor.
        return dialog.findViewById(id);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
