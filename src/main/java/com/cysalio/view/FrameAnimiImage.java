/*
 * Starts a looping effect on the current image: frame playback for an AnimationDrawable, otherwise
 * an endless steady spin about the centre. Both stop when the view is detached. start must be
 * called again after reattaching or after the image changes.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 奖励光效：图片是帧动画（AnimationDrawable）时循环播放帧，否则让图片匀速旋转。离开窗口时停止。
 */
public class FrameAnimiImage extends AppCompatImageView {

    public FrameAnimiImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).setOneShot(false);
            ((AnimationDrawable) drawable).start();
        } else {
            // Pivots at half the view's own size keep the spin centred. One turn takes 6000 ms and
            // repeats forever at constant speed.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(6000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            startAnimation(rotate);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // Runs for both kinds; with a frame animation there is no rotation to clear.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
