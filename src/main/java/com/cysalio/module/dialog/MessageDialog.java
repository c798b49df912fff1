/*
 * Confirm dialog set up with chained setters before it is shown. newInstance fills the default
 * title and buttons, while newClean leaves all four texts null. onCreateView reads the fields
 * once, copies the texts into the layout while hiding any empty one, and wires the left button to
 * dismiss and the right one to dismiss and then call the listener. For that reason the setters
 * only take effect if they run before the view is created.
 */
package com.cysalio.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.leyi.egggame.R;

/**
 * 确认对话框。点任一按钮都会关闭；点右边（确定）按钮再回调 setOnClickListener 设的监听。
 * 标题或按钮文字为空时不显示。
 */
public class MessageDialog extends DialogFragment {

    private String title;
    private String msg;
    private String leftText;
    private String rightText;
    private View.OnClickListener onClickListener;

    /**
     * 默认样式：标题“提示”，按钮“取消”“确定”。
     */
    public static MessageDialog newInstance() {
        MessageDialog dialog = new MessageDialog();
        dialog.title = "提示";
        dialog.leftText = "取消";
        dialog.rightText = "确定";
        return dialog;
    }

    /**
     * 空白样式：标题和按钮由调用方设置。
     */
    public static MessageDialog newClean() {
        return new MessageDialog();
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public MessageDialog setButton(String left, String right) {
        this.leftText = left;
        this.rightText = right;
        return this;
    }

    public MessageDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE drops the window title
        // because the layout has its own title view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        setText(view.findViewById(R.id.dialog_title), title);
        setText(view.findViewById(R.id.dialog_msg), msg);
        setText(view.findViewById(R.id.dialog_cancel), leftText);
        setText(view.findViewById(R.id.dialog_confirm), rightText);
        // dismissAllowingStateLoss lets a click that comes after onSaveInstanceState close the
        // dialog instead of throwing.
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.dialog_confirm).setOnClickListener(this::onConfirm);
        return view;
    }

    private void onConfirm(View v) {
        // Dismissal is requested before the callback runs, so a listener that shows another dialog
        // does so after this one has been told to close.
        dismissAllowingStateLoss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * Null or "" hides the view with GONE. For example, newClean without setTitle hides
     * dialog_title, and setButton(null, "OK") leaves only the right button.
     */
    private static void setText(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
