/*
 * Base for the room's dialogs. onCreate sets no title and the R.style.ep theme before the dialog
 * is built, so every subclass inherits both.
 */
package com.cysalio.module.gashapon;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.leyi.egggame.R;

/**
 * 房间里的全屏弹窗: 无标题, 透明背景
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ep);
    }
}
