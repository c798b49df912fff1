/*
 * Binds the fragment's rv field to the RecyclerView with id rv inside source, throwing if it is
 * missing or of another type, and clears it on unbind.
 */
package com.cysalio.module.home.eggthrough;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class EggThroughComposeFragment_ViewBinding implements Unbinder {
  private EggThroughComposeFragment target;

  @UiThread
  public EggThroughComposeFragment_ViewBinding(EggThroughComposeFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EggThroughComposeFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
