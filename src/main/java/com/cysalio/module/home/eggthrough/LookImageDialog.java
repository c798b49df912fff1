/*
 * Shows a capsule's image and name with one action button whose role follows four flags taken from
 * the dialog's arguments. newInstance stores every value in the arguments. onCreate reads the
 * strings, and onViewCreated reads the flags, picks the button's text, visibility and click
 * target, then lets the locked flag override that choice. Unlocking calls lockProduct and, on a
 * positive code, passes the new status to the caller's listener before dismissing. The listener
 * lives only on the instance the caller configured.
 */
package com.cysalio.module.home.eggthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.lockBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.module.order.ApplyGoodsActivity;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils2;

public class LookImageDialog extends ExposedDialogFragment {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.iv_egg)
    RoundedImageView ivEgg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private String imageUrl;
    private String title;
    private String roomId;
    private boolean isOff;
    private boolean isPreSale;
    private boolean isCompose;
    private boolean isLocked;
    private String catchId;

    /**
     * All values go into the arguments Bundle, so a dialog recreated by the framework keeps them.
     */
    public static LookImageDialog newInstance(String logo, String name, String id, boolean isOff, boolean ifYushou,
                                              boolean ifHecheng,
                                              boolean ifLocked,
                                              String catchId) {
        // The keys pair with the reads in onCreate and onViewCreated; the positional flags map, in
        // order, to ifOff, ifYushou, ifHecheng and ifLock.
        Bundle bundle = new Bundle();
        bundle.putBoolean("ifOff", isOff);
        bundle.putBoolean("ifYushou", ifYushou);
        bundle.putBoolean("ifHecheng", ifHecheng);
        bundle.putBoolean("ifLock", ifLocked);
        bundle.putString("logo", logo);
        bundle.putString("name", name);
        bundle.putString("id", id);
        bundle.putString("catchId", catchId);
        LookImageDialog dialog = new LookImageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ep);
        // The strings are read here and the flags only in onViewCreated. Both reads rely on
        // newInstance having set the arguments, since getArguments is otherwise null.
        imageUrl = getArguments().getString("logo");
        title = getArguments().getString("name");
        roomId = getArguments().getString("id");
        catchId = getArguments().getString("catchId");
        // 解锁要用的监听器无法恢复, 重建的解锁对话框关闭
        if (savedInstanceState != null && listener == null && getArguments().getBoolean("ifLock"))
            dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bq, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isOff = getArguments().getBoolean("ifOff");
        isPreSale = getArguments().getBoolean("ifYushou");
        isCompose = getArguments().getBoolean("ifHecheng");
        isLocked = getArguments().getBoolean("ifLock");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without a lock, the button works like this. When the compose flag is not set, presale
        // hides the button if off and opens the room if not; non-presale applies for shipping if
        // off and opens the room if not. When the compose flag is set, presale hides the button,
        // and otherwise the button applies for shipping.
        if (!isCompose) {
            if (isPreSale) {
                if (isOff) {
                    tvSend.setVisibility(View.GONE);
                } else {
                    tvSend.setText("去扭蛋");
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // roomId is the id argument, which the adapter fills with the series
                            // id.
                            GashaponRoomActivity.start(getActivity(), roomId);
                        }
                    });
                }
            } else {
                if (isOff) {
                    tvSend.setVisibility(View.VISIBLE);
                    tvSend.setText("申请发货");
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApplyGoodsActivity.start(getActivity());
                        }
                    });
                } else {
                    tvSend.setText("去扭蛋");
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GashaponRoomActivity.start(getActivity(), roomId);
                        }
                    });
                }
            }
        } else {
            if (isPreSale) {
                tvSend.setVisibility(View.GONE);
            } else {
                tvSend.setVisibility(View.VISIBLE);
                tvSend.setText("申请发货");
                tvSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApplyGoodsActivity.start(getActivity());
                    }
                });
            }
        }

        // A locked item always offers the unlock action, replacing whatever was set above
        if (isLocked) {
            tvSend.setVisibility(View.VISIBLE);
            tvSend.setText("去解锁");
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the unlock request for the catch id taken from the arguments; the
                    // result reaches the list only through the listener.
                    getApi().lockProduct(catchId, 0).enqueue(new Tcallback<BaseEntity<lockBean>>() {
                        @Override
                        public void onCallback(BaseEntity<lockBean> result, int code) {
                            // Only a positive code is success; otherwise the dialog stays open.
                            // The listener must already be set; the new status comes from
                            // result.data, or is 1 (unlocked) when the answer has no data.
                            if (code > 0) {
                                ToastUtils2.show(getActivity(), "商品已解锁");
                                listener.onStatusChanged(result.data != null ? result.data.status : 1);
                                dismiss();
                            }
                        }
                    }.acceptNullData(true));
                }
            });
        }

        // Image and title are filled after the button setup, from the values read in onCreate.
        ImageUtil.loadInto(getContext(), imageUrl, ivEgg);
        tvName.setText(title);
    }

    private ApiService api;

    public ApiService getApi() {
        if (api == null) api = App.retrofit.create(ApiService.class);
        return api;
    }

    /**
     * Kept only in memory. The adapter sets it before showing the dialog for locked capsules, and
     * the unlock success path calls it.
     */
    private LookImageDialogStatusListener listener;

    public void setListener(LookImageDialogStatusListener listener) {
        this.listener = listener;
    }

    public interface LookImageDialogStatusListener {
        public void onStatusChanged(int newStatus);
    }

    /**
     * Bound to tv_send by the binding class. Whenever onViewCreated later sets its own click
     * listener on tvSend, that listener replaces this one.
     */
    @OnClick(R.id.tv_send)
    public void onViewClicked() {

    }
}
