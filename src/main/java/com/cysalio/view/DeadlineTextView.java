/*
 * Works out the whole seconds left until expiry, writes them as days, hours and minutes, and sets
 * the colour by a three-day threshold.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.leyi.egggame.R;

/**
 * 显示距过期时间的剩余时长，如 "3天2小时0分"，过期后显示 "已过期"；不足 3 天用 co 色，否则 ew 色。
 */
public class DeadlineTextView extends AppCompatTextView {

    public DeadlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param expireTime 过期时刻（毫秒）
     */
    public void setExpireTime(long expireTime) {
        // Integer division drops fractions: 90061 s left gives 1 day, 1 hour, 1 minute, and the
        // leftover second is not shown. The text does not refresh itself, so this must be called
        // again to update it.
        long seconds = (expireTime - System.currentTimeMillis()) / 1000;
        if (seconds > 0) {
            setText(seconds / 60 / 60 / 24 + "天" + seconds / 60 / 60 % 24 + "小时" + seconds / 60 % 60 + "分");
        } else {
            setText("已过期");
        }
        // Expired results are zero or negative and so below the threshold, which means "已过期"
        // always gets co.
        setTextColor(ContextCompat.getColor(getContext(), seconds < 3 * 24 * 60 * 60 ? R.color.co : R.color.ew));
    }
}
