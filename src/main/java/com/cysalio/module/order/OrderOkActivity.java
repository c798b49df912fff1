/*
 * Screen shown after an order is placed. It posts a sticky integer event, reads orderId from the
 * launching intent, and fills a grid with the list getGuessLikeList returns for that order. One
 * button opens OrderDetailActivity for the same orderId, and the other just finishes this screen.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.egggame.R;
import com.cysalio.bean.ToyListWrap;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.SpaceItemDecoration;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.home.ToyGridAdapter;
import com.cysalio.utils.APPUtils;

import de.greenrobot.event.EventBus;

public class OrderOkActivity extends BaseActivity {

    private String orderId;
    private ToyGridAdapter adapter;

    @BindView(R.id.send_ok_rcyc)
    RecyclerView recyclerView;
    @BindView(R.id.tv_go_orderdetail)
    TextView tv_go_orderdetail;
    @BindView(R.id.tv_back_goon)
    TextView tv_back_goon;
    @Override
    protected int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    protected void initViews() {
       // postSticky keeps the event on the default EventBus, so subscribers that register later
       // still receive it.
       EventBus.getDefault().postSticky(3024);
        // Without an "orderId" extra this is null, and both the request and the detail button then
        // receive null.
        orderId=getIntent().getStringExtra("orderId");
        adapter =new ToyGridAdapter(this);
        // The same value is used for all five spacing arguments of the decoration.
        int space= APPUtils.getWidth(this,3.0F);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space,space,space,space,space));
        recyclerView.setAdapter(adapter);
        tv_go_orderdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(OrderOkActivity.this,orderId );
            }
        });
        tv_back_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadOrderInfo();
    }

    private void loadOrderInfo() {
        getApi().getGuessLikeList(orderId).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object data, int state) {
                handleResult((BaseEntity<ToyListWrap>) data,state);
            }
            public void handleResult(BaseEntity<ToyListWrap> data, int state){
                // Only a positive state fills the grid; on failure the grid stays empty and no
                // error is shown.
                if(state>0) {
                    adapter.onLoadSuccess(data.data.getList());
                }
            }
        });
    }
}
