/*
 * Loads one order by its number and fills a detail page. initView prepares the capsule list and
 * calls loadOrder, which shows a progress indicator, fetches the order and passes it to showOrder;
 * showOrder keeps it in detail and sets each section from it. onViewClicked reads detail, so taps
 * before the answer arrives do nothing, and copy places the order or tracking numbers on the
 * clipboard.
 */
package com.cysalio.module.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.OrderBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.order.OrderDetailBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.ToastUtils2;
import com.cysalio.utils.TransitionTime;

/**
 * 订单详情: status, logistics, recipient, the capsules by series and the order numbers.
 * Views are bound by OrderDetailActivity_ViewBinding.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Header for statuses 0 to 2; order_type_root2 is the header used for any higher status.
     */
    ConstraintLayout order_type_root1;
    RecyclerView orderTypeSonghuoingRcyc;
    ImageView order_type_img2;
    TextView order_type_text_type2;
    ImageView order_type_img3;
    TextView order_type_text_type3;
    TextView order_type_text;
    ConstraintLayout order_type_songhuoing_root;
    View order_type_songhuoing_xuxian;
    TextView order_type_songhuoing_text;
    TextView order_type_songhuoing_time;
    TextView order_type_songhuoing_name;
    TextView order_type_songhuoing_phone;
    TextView order_type_songhuoing_add;
    LinearLayout order_type_songhuoing_addcast_root;
    TextView order_type_songhuoing_addcast;
    ConstraintLayout order_type_songhuoing_num_root;
    AppCompatTextView order_type_songhuoing_num;
    LinearLayout order_type_songhuoing_tijiao_root;
    TextView order_type_songhuoing_tijiao;
    LinearLayout order_type_songhuoing_fahuo_root;
    TextView order_type_songhuoing_fahuo;
    TextView order_type_songhuoing_num_copy;
    ConstraintLayout order_type_songhuoing_chongfa_root;
    AppCompatTextView order_type_songhuoing_chongfa;
    TextView order_type_songhuoing_chongfa_copy;
    ConstraintLayout order_type_songhuoing_chongfa_dingdanNum_root;
    AppCompatTextView order_type_songhuoing_chongfa_dingdanNum;
    TextView order_type_songhuoing_chongfa_dingdanNum_copy;
    ImageView order_type_old_order_img1;
    ImageView order_type_old_order_img2;
    ConstraintLayout order_type_root2;
    ImageView order_type_img22;
    TextView order_type_text2;
    TextView order_type_text21;

    /**
     * Stays null until the order answer arrives; onViewClicked uses it as the ready check.
     */
    private OrderDetailBean detail;

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // Set before loading, so showOrder only has to attach the adapter.
        orderTypeSonghuoingRcyc.setLayoutManager(new LinearLayoutManager(this));
        loadOrder(getIntent().getStringExtra("orderNo"));
    }

    private void loadOrder(String orderNo) {
        showLoadingProgress();
        getApi().getOrderInfo(orderNo).enqueue(new Tcallback<BaseEntity<OrderDetailBean>>() {
            @Override
            public void onCallback(BaseEntity<OrderDetailBean> body, int code) {
                // Dismissed on every answer, success or failure, before the code is checked.
                dismissLoadingProgress();
                if (code > 0) {
                    showOrder(body.data);
                }
            }
        });
    }

    private void showOrder(OrderDetailBean data) {
        detail = data;
        // The display text of the numeric status; whichever header is visible shows it.
        String status = OrderBean.parseStatus(data.status);
        // 0-2 follow 待发货 → 已发货; 作废 (3) and 重发 (4) get the second header.
        if (data.status <= 2) {
            order_type_root1.setVisibility(View.VISIBLE);
            order_type_root2.setVisibility(View.GONE);
            order_type_text.setText(status);
            // The second step is dimmed to 0.4 alpha until the status reaches 1: status 0 shows it
            // faded, status 1 or 2 fully.
            order_type_img3.setAlpha(data.status >= 1 ? 1f : 0.4f);
            order_type_text_type3.setAlpha(data.status >= 1 ? 1f : 0.4f);
        } else {
            order_type_root1.setVisibility(View.GONE);
            order_type_root2.setVisibility(View.VISIBLE);
            order_type_text2.setText(status);
            // Any status above 2 other than 3 gets the re-shipped text, not only 4.
            order_type_text21.setText(data.status == 3 ? "该订单已作废" : "该订单已重新发货");
        }

        if (!TextUtils.isEmpty(data.sendCode)) {
            // The line reads as a link, but onViewClicked opens tracking only when sendId is set
            // as well.
            order_type_songhuoing_text.setText(data.sendName + "  " + data.sendCode + "  查看物流 >");
        } else {
            order_type_songhuoing_text.setText("暂无物流信息");
        }
        // A sendTime of 0 or below means not shipped, and the time stays blank.
        order_type_songhuoing_time.setText(data.sendTime > 0 ? TransitionTime.formartCustomeTime(data.sendTime, "yyyy-MM-dd HH:mm:ss") : "");

        order_type_songhuoing_name.setText(data.name);
        order_type_songhuoing_phone.setText(data.phone);
        order_type_songhuoing_add.setText(data.address);

        // A new adapter is attached on each showOrder call, listing capsuleList in the order
        // received.
        orderTypeSonghuoingRcyc.setAdapter(new OrderDetailAdapter(R.layout.item_order_detail, data.capsuleList));

        // Only the exact text "0.0" means free postage, as in the order list.
        order_type_songhuoing_addcast.setText("0.0".equals(data.money) ? "免邮费" : data.money + "元");
        order_type_songhuoing_num.setText("订单编号：" + data.orderNo);
        order_type_songhuoing_tijiao.setText(TransitionTime.formartCustomeTime(data.createTime, "yyyy-MM-dd HH:mm:ss"));
        // The shipping-time row exists only when sendTime is positive, matching the blank time
        // above.
        if (data.sendTime > 0) {
            order_type_songhuoing_fahuo_root.setVisibility(View.VISIBLE);
            order_type_songhuoing_fahuo.setText(TransitionTime.formartCustomeTime(data.sendTime, "yyyy-MM-dd HH:mm:ss"));
        } else {
            order_type_songhuoing_fahuo_root.setVisibility(View.GONE);
        }
        // The tracking-number row is hidden when there is no tracking number.
        if (!TextUtils.isEmpty(data.sendCode)) {
            order_type_songhuoing_chongfa_root.setVisibility(View.VISIBLE);
            order_type_songhuoing_chongfa.setText("运单编号：" + data.sendCode);
        } else {
            order_type_songhuoing_chongfa_root.setVisibility(View.GONE);
        }
        // A re-shipped order shows its new order number, the marks telling the old and the new apart.
        boolean reshipped = !TextUtils.isEmpty(data.reOrderNo);
        order_type_songhuoing_chongfa_dingdanNum_root.setVisibility(reshipped ? View.VISIBLE : View.GONE);
        order_type_old_order_img1.setVisibility(reshipped ? View.VISIBLE : View.GONE);
        order_type_old_order_img2.setVisibility(reshipped ? View.VISIBLE : View.GONE);
        // Set whatever the visibility, so the row text is current whenever the row shows.
        order_type_songhuoing_chongfa_dingdanNum.setText("重发订单：" + data.reOrderNo);
    }

    void onViewClicked(View view) {
        // Taps before the order has loaded are ignored.
        if (detail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.order_type_songhuoing_root:
                // Tracking needs both the courier id and the tracking number, the two values
                // LogisterActivity queries with.
                if (!TextUtils.isEmpty(detail.sendId) && !TextUtils.isEmpty(detail.sendCode)) {
                    LogisterActivity.start(this, detail.sendId, detail.sendName, detail.sendCode);
                }
                break;
            case R.id.order_type_songhuoing_num_copy:
                copy(detail.orderNo);
                break;
            case R.id.order_type_songhuoing_chongfa_copy:
                copy(detail.sendCode);
                break;
            case R.id.order_type_songhuoing_chongfa_dingdanNum_copy:
                copy(detail.reOrderNo);
                break;
        }
    }

    private void copy(String text) {
        // Every kind of number is copied under the same clip label "order", and each copy is
        // confirmed by a toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("order", text));
        ToastUtils2.show(this, "已复制");
    }
}
