/*
 * Builds and shows a two-button confirmation on an EasyDialog and reports the pressed button to a
 * listener, which must close the dialog itself.
 */
package com.cysalio.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cysalio.view.EasyDialog;
import com.leyi.egggame.R;

public class DialogUtils {

    /**
     * 退出登录确认框。点确定回调 id 0，点取消回调 id 1；由回调负责 dismissDialog。
     */
    public static EasyDialog showTwoBtnSimpleDialog(Activity activity, ButtonClickListener listener) {
        // The dialog_message layout must contain dialog_title, dialog_msg, dialog_cancel and
        // dialog_confirm, or getView returns null and the calls below throw.
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_message);
        dialog.getView(R.id.dialog_title).setVisibility(View.GONE);
        ((TextView) dialog.getView(R.id.dialog_msg)).setText("确定要退出登录吗？");
        ((TextView) dialog.getView(R.id.dialog_cancel)).setText("取消");
        ((TextView) dialog.getView(R.id.dialog_confirm)).setText("确定");
        // The lambdas capture dialog, so the listener gets the same instance this method returns.
        dialog.getView(R.id.dialog_confirm).setOnClickListener(v -> listener.onButtonClick(dialog, 0));
        dialog.getView(R.id.dialog_cancel).setOnClickListener(v -> listener.onButtonClick(dialog, 1));
        dialog.showDialog();
        return dialog;
    }

    /**
     * A single-method callback, so callers can pass a lambda.
     */
    public interface ButtonClickListener {
        void onButtonClick(EasyDialog dialog, int id);
    }
}
