/*
 * A fragment that inflates layout cc and needs no setup. Its factory ignores the index and returns
 * a new instance.
 */
package com.cysalio.module.myinfo;

import androidx.fragment.app.Fragment;

import com.leyi.egggame.R;
import com.cysalio.module.base.BaseFragment;

public class MyInfoFragment2 extends BaseFragment {
    public static Fragment newInstance(int index) {
        return new MyInfoFragment2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cc;
    }

    @Override
    protected void initView() {
    }
}
