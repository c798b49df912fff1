/*
 * Tip page with a single close button; it does not remove itself but posts the value 1018 on the
 * default EventBus and leaves removal to whichever subscriber handles it.
 */
package com.cysalio.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.leyi.egggame.R;

import de.greenrobot.event.EventBus;

/**
 * 申请发货说明; closing it posts 1018, on which ApplyGoodsActivity removes it from fl_container.
 */
public class ApplyGoodsTipFragment extends Fragment {

    public static ApplyGoodsTipFragment newInstance() {
        return new ApplyGoodsTipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_goods_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The int is autoboxed, so only subscribers taking an Integer event receive it.
        view.findViewById(R.id.bn_tip_close).setOnClickListener(v -> EventBus.getDefault().post(1018));
    }
}
