package com.cysalio.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.leyi.egggame.R;
import com.cysalio.bean.SensitiveBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.UpdateService;
import com.cysalio.module.home.eggthrough.EggThroughFragment;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.module.myinfo.MyInfoFragment;
import com.cysalio.service.LogService;
import com.cysalio.utils.ACache;
import com.cysalio.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页: 首页, 蛋柜 and 我的 tabs. Started by the launcher without a saved account it opens the phone
 * login instead; started by 跳过 it shows 首页 to a guest, whose 蛋柜 and 我的 open the login.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Height of the bottom tab bar in px; EggThroughComposeFragment pads the grid's last row by it.
     */
    public int tabHeight;

    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        if (App.myAccount == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            // 没有保存的账号, 先去登录
            PhoneLoginActivityPerson.start(this, PhoneLoginActivityPerson.TYPE_LOGIN);
            finish();
            return;
        }
        tabHeight = findViewById(R.id.home_tab_bar).getLayoutParams().height;
        tabs = new TextView[]{findViewById(R.id.home_tab_home), findViewById(R.id.home_tab_egg),
                findViewById(R.id.home_tab_my)};
        // Fragments restored by the FragmentManager are reused under their tags.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            fragments[i] = fm.findFragmentByTag("tab" + i);
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index > 0 && App.myAccount == null) {
                        PhoneLoginActivityPerson.start(HomeActivity.this, PhoneLoginActivityPerson.TYPE_LOGIN);
                        return;
                    }
                    showTab(index);
                }
            });
        }
        showTab(0);

        if (App.myAccount != null) {
            LogService.start(this);
        }
        loadSensitiveWords();
        checkUpdate();
    }

    /**
     * Tabs are added once and then shown or hidden, so each fragment keeps its view and its
     * EventBus registration.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.home_container, fragments[index], "tab" + index);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) {
                ft.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? 0xFFFF5A5F : 0xFF888888);
        }
        ft.show(fragments[index]);
        ft.commit();
    }

    private Fragment createTab(int index) {
        if (index == 0) {
            return new HomeFragment();
        } else if (index == 1) {
            return new EggThroughFragment();
        }
        return new MyInfoFragment();
    }

    /**
     * NickActivity and the room read the words from ACache "save_sensitive_world".
     */
    private void loadSensitiveWords() {
        getApi().getSensitiveWords(App.curVersion).enqueue(new Tcallback<BaseEntity<SensitiveBean>>() {
            @Override
            public void onCallback(BaseEntity<SensitiveBean> body, int code) {
                if (code > 0) {
                    ACache.get(App.mContext).put("save_sensitive_world", body.data.words);
                }
            }
        }.showToast(false));
    }

    /**
     * Keeps the newest version, its apk url and its notes for the settings screen's update row.
     */
    private void checkUpdate() {
        App.retrofit.create(UpdateService.class).checkUpdate("android", App.curVersion).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(response.body()).optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    SPUtils.put(App.mContext, "latest_ver", data.optString("version"));
                    SPUtils.put(App.mContext, "apk_url", data.optString("url"));
                    SPUtils.put(App.mContext, "alwefjinfo", data.optString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
