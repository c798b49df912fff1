/*
 * Update prompt. newInstance copies the Version's ver, content and url into the fragment
 * arguments, so they survive recreation, and onCreateView reads them back to show "发现新版本 V" plus
 * ver and the notes. Confirm fires an ACTION_VIEW intent on the url, shows a toast if no app can
 * handle it, and closes the dialog in either case; cancel only closes.
 */
package com.cysalio.module.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cysalio.bean.xml.Version;
import com.cysalio.utils.ToastUtils2;
import com.leyi.egggame.R;

/**
 * 新版本提示：显示版本号和更新内容，“立即更新”用浏览器等打开 Version.url 下载。
 */
public class UpdateDialogFragment extends DialogFragment {

    public static UpdateDialogFragment newInstance(Version version) {
        Bundle args = new Bundle();
        args.putString("ver", version.ver);
        args.putString("content", version.content);
        args.putString("url", version.url);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // requireArguments throws if the fragment was created without going through newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.dialog_title)).setText("发现新版本 V" + args.getString("ver"));
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(args.getString("content"));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> openDownload());
        return view;
    }

    private void openDownload() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requireArguments().getString("url"))));
        } catch (ActivityNotFoundException e) {
            ToastUtils2.show(requireContext(), "无法打开下载地址");
        }
        // Dismissal follows both outcomes, so a failed open still closes the prompt after the
        // toast.
        dismissAllowingStateLoss();
    }
}
