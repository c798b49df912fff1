/*
 * Watches global layout passes of an Activity's decor view and infers keyboard visibility and
 * height from how far the visible window frame stops short of the view's bottom. The listener
 * fires only when the shown state or height changes. release removes the layout listener that the
 * constructor registers at once.
 */
package com.cysalio.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过窗口可见区域的变化判断软键盘弹出/收起，高度单位 px。
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private final Rect rect = new Rect();
    private OnKeyboardChangeListener listener;
    private boolean shown;
    private int keyboardHeight;

    public KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getHeight();
        // For example, a 2400px-tall view with a visible bottom at 1500 gives 900, which is above
        // 2400/4 = 600, so the keyboard counts as shown.
        int height = screenHeight - rect.bottom;
        // 遮挡超过 1/4 屏才算键盘（排除导航栏）
        boolean nowShown = height > screenHeight / 4;
        if (!nowShown) {
            // Small gaps such as a navigation bar are reported as 0, so they do not count as a
            // height change.
            height = 0;
        }
        // Checking both fields skips repeated layout passes but still reports a new height while
        // the keyboard stays open.
        if (nowShown != shown || height != keyboardHeight) {
            shown = nowShown;
            keyboardHeight = height;
            if (listener != null) {
                listener.onKeyboardChanged(shown, keyboardHeight);
            }
        }
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean isShown, int keyboardHeight);
    }
}
