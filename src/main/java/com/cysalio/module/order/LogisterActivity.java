/*
 * Shows the tracking of one parcel. start packs the courier id, courier name and tracking number
 * into extras; initView shows the name and number at once, then asks the server for the steps with
 * the courier id and number and hands the returned list to the adapter.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.Logistic;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.BaseActivity;

/**
 * 物流详情: the courier, the tracking number and the tracking steps of one parcel.
 */
public class LogisterActivity extends BaseActivity {

    private RecyclerAdapter<Logistic.Step> adapter;

    /**
     * All three values are needed: sendId and sendCode form the query, while sendName is only
     * displayed.
     */
    public static void start(Context context, String sendId, String sendName, String sendCode) {
        Intent intent = new Intent(context, LogisterActivity.class);
        intent.putExtra("sendId", sendId);
        intent.putExtra("sendName", sendName);
        intent.putExtra("sendCode", sendCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logister;
    }

    @Override
    protected void initView() {
        String sendCode = getIntent().getStringExtra("sendCode");
        ((TextView) findViewById(R.id.logister_name)).setText(getIntent().getStringExtra("sendName"));
        ((TextView) findViewById(R.id.logister_code)).setText("运单编号：" + sendCode);

        RecyclerView rv = findViewById(R.id.logister_rcyc);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows a step's context text and time as the server sent them, in the order of
        // its list.
        adapter = new RecyclerAdapter<Logistic.Step>(this, R.layout.item_logister) {
            @Override
            protected void convert(RecyclerViewHolder holder, Logistic.Step item) {
                holder.setText(R.id.logister_item_context, item.context);
                holder.setText(R.id.logister_item_time, item.time);
            }
        };
        rv.setAdapter(adapter);

        getApi().getLogistics(getIntent().getStringExtra("sendId"), sendCode).enqueue(new Tcallback<BaseEntity<Logistic>>() {
            @Override
            public void onCallback(BaseEntity<Logistic> body, int code) {
                // A failed answer leaves the list empty, while the header still shows the name and
                // number from the extras.
                if (code > 0) {
                    adapter.setNewData(body.data.list);
                }
            }
        });
    }
}
