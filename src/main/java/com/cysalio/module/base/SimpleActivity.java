/*
 * Hosts one fragment named by its class. start puts the class name into the "fragment" extra, and
 * initView instantiates that class through the FragmentFactory and adds it to
 * R.id.simple_container.
 */
package com.cysalio.module.base;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.leyi.egggame.R;

/**
 * 只承载一个Fragment的界面, 标题由Fragment设置
 */
public class SimpleActivity extends BaseActivity {

    public static void start(Context ctx, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(ctx, SimpleActivity.class);
        intent.putExtra("fragment", fragmentClass.getName());
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_activity;
    }

    @Override
    protected void initView() {
        // After recreation the FragmentManager has already restored the fragment into the
        // container, so adding another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.simple_container) != null) {
            return;
        }
        String name = getIntent().getStringExtra("fragment");
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        getSupportFragmentManager().beginTransaction().add(R.id.simple_container, fragment).commit();
    }
}
