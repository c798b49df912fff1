/*
 * Binds send_ok_rcyc, tv_go_orderdetail and tv_back_goon from the activity's root view into
 * OrderOkActivity's fields, and nulls them in unbind. Each lookup throws if its id is missing or
 * its view has another class. No listeners are attached here, because OrderOkActivity sets its own
 * click handlers in initViews.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class OrderOkActivity_ViewBinding implements Unbinder {
  private OrderOkActivity target;

  @UiThread
  public OrderOkActivity_ViewBinding(OrderOkActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.send_ok_rcyc, "field 'recyclerView'", RecyclerView.class);
    target.tv_go_orderdetail = Utils.findRequiredViewAsType(source, R.id.tv_go_orderdetail, "field 'tv_go_orderdetail'", TextView.class);
    target.tv_back_goon = Utils.findRequiredViewAsType(source, R.id.tv_back_goon, "field 'tv_back_goon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOkActivity target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws at this line and
    // nothing is nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_go_orderdetail = null;
    target.tv_back_goon = null;
  }
}
