package com.cysalio.utils;

import android.app.Activity;

import com.cysalio.view.EasyDialog;
import com.leyi.egggame.R;

public class DialogUtils {

    /**
     * 退出登录确认框。点确定回调 id 0，点取消回调 id 1；由回调负责 dismissDialog。
     */
    public static EasyDialog showTwoBtnSimpleDialog(Activity activity, ButtonClickListener listener) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_two_btn);
        dialog.getView(R.id.dialog_confirm).setOnClickListener(v -> listener.onButtonClick(dialog, 0));
        dialog.getView(R.id.dialog_cancel).setOnClickListener(v -> listener.onButtonClick(dialog, 1));
        dialog.showDialog();
        return dialog;
    }

    public interface ButtonClickListener {
        void onButtonClick(EasyDialog dialog, int id);
    }
}
