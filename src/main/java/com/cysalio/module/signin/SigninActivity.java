/*
 * Daily sign-in screen: it builds a calendar grid for the current month, asks the server which
 * days the user has signed and whether today is signed, and lets the user sign in. The server's
 * signed days go into signDays, which the day adapter reads while binding, so refilling that list
 * and calling notifyDataSetChanged recolours the grid. A successful sign-in shows the returned
 * award text and then reloads the page, so the new day and the button label come from the server.
 */
package com.cysalio.module.signin;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.AwardWrap;
import com.cysalio.bean.SignInfo;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到: 本月已签到的日期, 签到按钮和签到奖励. 同一天再签到由服务器拒绝(Tcallback提示其msg).
 */
public class SigninActivity extends BaseActivity {

    private TextView tvAward;
    private TextView bnSign;
    private RecyclerAdapter<Integer> dayAdapter;
    /**
     * Signed days of the current month. loadSignPage refills this list, and the day adapter reads
     * it for every cell.
     */
    private List<Integer> signDays = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin;
    }

    @Override
    protected void initView() {
        setTitle("每日签到");
        tvAward = findViewById(R.id.tv_sign_award);
        bnSign = findViewById(R.id.bn_sign);
        bnSign.setOnClickListener(v -> signIn());

        Calendar calendar = Calendar.getInstance();
        ((TextView) findViewById(R.id.tv_sign_month)).setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        // 本月日历: 1号之前按星期补空格(0)
        List<Integer> days = new ArrayList<>();
        // Moving to the 1st lets DAY_OF_WEEK give the weekday the month starts on and
        // getActualMaximum give the month's length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7). A month that starts on a Wednesday (4)
        // gets three leading zeros, so its 1st lands in the fourth column of a Sunday-first week.
        for (int i = 1; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(0);
        }
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= max; day++) {
            days.add(day);
        }

        RecyclerView rv = findViewById(R.id.rv_sign_days);
        // Seven columns, one per weekday, to match the padding above.
        rv.setLayoutManager(new GridLayoutManager(this, 7));
        dayAdapter = new RecyclerAdapter<Integer>(this, R.layout.item_sign_day) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, Integer day) {
                boolean signed = signDays.contains(day);
                // Padding cells hold 0 and show an empty label.
                holder.setText(R.id.tv_sign_day, day > 0 ? day + "" : "");
                holder.setTextColor(R.id.tv_sign_day, signed ? Color.WHITE : Color.parseColor("#333333"));
                holder.getView(R.id.tv_sign_day).setBackgroundColor(signed ? Color.parseColor("#FF7A45") : Color.TRANSPARENT);
            }
        };
        dayAdapter.setNewData(days);
        rv.setAdapter(dayAdapter);
    }

    @Override
    protected void initData() {
        loadSignPage();
    }

    private void loadSignPage() {
        getApi().getSignPage(App.myAccount.data.user_id, 0).enqueue(new Tcallback<BaseEntity<SignInfo>>() {
            @Override
            public void onCallback(BaseEntity<SignInfo> result, int code) {
                if (code > 0) {
                    // The list is cleared first, so a day the server no longer lists loses its
                    // colour; a null list leaves no day marked.
                    signDays.clear();
                    if (result.data.signDays != null) {
                        signDays.addAll(result.data.signDays);
                    }
                    dayAdapter.notifyDataSetChanged();
                    // Only the label changes here; the click listener stays attached.
                    bnSign.setText(result.data.todaySign == 1 ? "今日已签到" : "签到");
                }
            }
        });
    }

    private void signIn() {
        showLoadingProgress();
        getApi().signIn(App.myAccount.data.user_id).enqueue(new Tcallback<BaseEntity<AwardWrap>>() {
            @Override
            public void onCallback(BaseEntity<AwardWrap> result, int code) {
                dismissLoadingProgress();
                if (code > 0) {
                    tvAward.setText(result.data.award);
                    // The page is reloaded after the award, so today's cell and the button label
                    // come from the server instead of being set locally.
                    loadSignPage();
                }
            }
        });
    }
}
