/*
 * Share dialog. newInstance stores the share parameters, title and optional thumbnail in fields;
 * the activity argument is not kept. onViewCreated shows the title only when it is non-empty,
 * hides the thumbnail when it is null and fills in the content text. Each target button hands the
 * text to one app package, posts the outcome on the default EventBus and closes. The cancel button
 * and a tap on the root view only close.
 */
package com.cysalio.module.gashapon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.leyi.egggame.R;
import com.loovee.common.share.core.ShareRespond;
import com.cysalio.bean.WebShareParam;

import de.greenrobot.event.EventBus;

/**
 * 分享弹窗.
 * Each target hands the text and link to its app with an ACTION_SEND intent and posts
 * ShareRespond on EventBus: code 1 when the app took it, 3 when no app is there.
 */
public class ShareDialogFrag extends ExposedDialogFragment {

    private WebShareParam shareParam;
    private String title;
    private Bitmap thumb;

    public static ShareDialogFrag newInstance(Activity activity, WebShareParam shareParam, String title) {
        return newInstance(activity, shareParam, title, null);
    }

    /**
     * thumb: 分享的缩略图, 可为null
     */
    public static ShareDialogFrag newInstance(Activity activity, WebShareParam shareParam, String title, Bitmap thumb) {
        ShareDialogFrag fragment = new ShareDialogFrag();
        fragment.shareParam = shareParam;
        fragment.title = title;
        fragment.thumb = thumb;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same untitled R.style.ep theme as the room's BaseDialogFragment.
        setStyle(STYLE_NO_TITLE, R.style.ep);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_share_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ImageView ivThumb = view.findViewById(R.id.iv_share_thumb);
        if (thumb != null) {
            ivThumb.setImageBitmap(thumb);
        } else {
            ivThumb.setVisibility(View.GONE);
        }
        // A null shareParam leaves the content view with its layout text.
        if (shareParam != null) {
            ((TextView) view.findViewById(R.id.tv_share_content)).setText(shareParam.content);
        }
        // The friend and circle buttons pass the same package, so both open the same app's share
        // target.
        view.findViewById(R.id.bn_share_wx).setOnClickListener(v -> share("com.tencent.mm"));
        view.findViewById(R.id.bn_share_circle).setOnClickListener(v -> share("com.tencent.mm"));
        view.findViewById(R.id.bn_share_qq).setOnClickListener(v -> share("com.tencent.mobileqq"));
        view.findViewById(R.id.bn_share_weibo).setOnClickListener(v -> share("com.sina.weibo"));
        view.findViewById(R.id.bn_share_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        // Taps on the root outside the buttons close the dialog; a button tap is handled by the
        // button itself.
        view.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private void share(String appPackage) {
        // setPackage restricts the intent to that one app, so when the app is missing
        // startActivity throws instead of showing a chooser. The text is content, a space, then
        // linkurl; content "Win!" with linkurl "u" gives "Win! u".
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(appPackage)
                .putExtra(Intent.EXTRA_TEXT, shareParam.content + " " + shareParam.linkurl);
        ShareRespond respond = new ShareRespond();
        try {
            startActivity(intent);
            respond.code = 1;
        } catch (ActivityNotFoundException e) {
            respond.code = 3;   // 没有安装该应用
        }
        // The post happens once startActivity returns, not after the user finishes sharing, so
        // code 1 means only that the app was opened.
        EventBus.getDefault().post(respond);
        dismissAllowingStateLoss();
    }
}
