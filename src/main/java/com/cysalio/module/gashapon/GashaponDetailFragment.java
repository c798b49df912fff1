/*
 * Dialog that lists detail images from one string of comma-separated entries. newInstance stores
 * the string and onCreate restores it from the arguments. onViewCreated adjusts the layout for
 * tall screens, sets up a vertical list and calls fillList, which splits the string and hands the
 * entries to DetailAdapter. DetailAdapter turns each entry into an image whose aspect ratio comes
 * from the entry's width and height, or hides the image when no width is given.
 */
package com.cysalio.module.gashapon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GashaponDetailFragment extends BaseDialogFragment {

    private String items;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_bg)
    View ivBg;
    @BindView(R.id.sp_top)
    Space spTop;


    /**
     * items also goes into the arguments Bundle, so a dialog rebuilt by the framework reads it back
     * in onCreate. fillList dereferences it, so it must be non-null.
     */
    public static GashaponDetailFragment newInstance(String items) {

        Bundle args = new Bundle();
        args.putString("items", items);
        GashaponDetailFragment fragment = new GashaponDetailFragment();
        fragment.items = items;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments keeps items set when only the arguments survived.
        // getArguments is non-null for instances made by newInstance.
        items = getArguments().getString("items");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.bm, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On full-screen phones the background gets a taller 750:1300 ratio, and the top spacer is
        // placed near the top with a vertical bias of 0.05.
        if (App.isFullScreenPhone) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();
            ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) spTop.getLayoutParams();
            layoutParams.dimensionRatio = "750:1300";
            ivBg.setLayoutParams(layoutParams);
            spaceParams.verticalBias=0.05f;
            spTop.setLayoutParams(spaceParams);
        }
        // The adapter must exist before fillList runs, because fillList passes the entries to it.
        adapter = new DetailAdapter(getContext(), R.layout.eg);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        rvList.setAdapter(adapter);

        fillList();
    }

    /**
     * Splits items on commas into list entries; a string without a comma becomes one entry. For
     * example, "a￥￥300￥￥200,b" gives two rows, and the second has no width, so its image is
     * hidden.
     */
    private void fillList() {
        List<String> strings = new ArrayList<>();
        if (items.contains(",")) {
            strings.addAll(Arrays.asList(items.split(",")));
        } else {
            strings.add(items);
        }
        adapter.setNewData(strings);

    }

    private DetailAdapter adapter;

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Dismisses without a state-loss exception even if the host has already saved its state.
        dismissAllowingStateLoss();
    }


    private class DetailAdapter extends RecyclerAdapter<String> {


        public DetailAdapter(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, String item) {

            // item format: url￥￥width￥￥height
            List<String> strings = Arrays.asList(item.split("￥￥"));
            int width = 0;
            int height = 0;

            // A missing field leaves width or height at 0. A field that is not a number makes
            // parseInt throw NumberFormatException.
            if (strings.size() > 1) {
                width = Integer.parseInt(strings.get(1));
            }
            if (strings.size() > 2) {
                height = Integer.parseInt(strings.get(2));
            }
            // Returning here loads no image, so the image is hidden: a recycled holder would
            // show the image and ratio of the entry it showed before.
            if (width == 0) {
                holder.getView(R.id.iv_doll_detail).setVisibility(View.GONE);
                return;
            }


            ImageView view = holder.getView(R.id.iv_doll_detail);
            view.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // The entry "u￥￥300￥￥200" gives the ratio "300:200", so the image is sized to a 3:2
            // shape.
            params.dimensionRatio = width + ":" + height;
            view.setLayoutParams(params);

            holder.setImageUrl(R.id.iv_doll_detail, strings.get(0));
        }
    }
}
