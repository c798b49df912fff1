/*
 * Shows a full-screen dialog of guide images, one at a time. newInstance sets the type, and
 * onViewCreated picks a two-image set based on the screen kind, records the guide as shown for the
 * current user, and displays the first image. Each tap on the image moves to the next one, and a
 * tap on the last posts event 1015 on EventBus and closes the dialog. Only one decoded bitmap is
 * held at a time, and it is recycled whenever it is replaced and again in onDestroy.
 */
package com.cysalio.module.gashapon;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.module.base.App;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.SPUtils;

import de.greenrobot.event.EventBus;

public class GuideFragment extends ExposedDialogFragment {

  @BindView(R.id.iv_guide)
  ImageView ivGuide;
  private Bitmap bitmap;
  private int[] frames;
  public static final int NIUDAN = 0;
  /**
   * Set directly and not stored in the arguments bundle, so a recreated fragment keeps the default
   * 0, which equals NIUDAN.
   */
  private int type;

  public static GuideFragment newInstance(int type) {
    Bundle args = new Bundle();
    GuideFragment fragment = new GuideFragment();
    fragment.setArguments(args);
    fragment.type = type;
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle must run here in onCreate, before the dialog is built, for the no-title style and
    // theme to take effect.
    setStyle(STYLE_NO_TITLE, R.style.ep);
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    // Makes the dialog window full screen, hiding the status bar behind the guide.
    getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ch, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // frames is filled only for NIUDAN; the image pair depends on App.isFullScreenPhone.
    if (type == NIUDAN) {
      if (App.isFullScreenPhone) {
        frames = new int[] {R.drawable.na, R.drawable.nb};
      } else {
        frames = new int[] {R.drawable.n9, R.drawable.n_};

      }
    }

    // Writes false under a per-user key as soon as the guide appears, so the flag is cleared even
    // if the user leaves before the last image.
    SPUtils.put(App.mContext, App.myAccount.data.user_id + "is_show_niudan_guide", false);

    showFrame(frames[0]);
  }

  private void showFrame(int res) {
    // Recycles the old bitmap before decoding the next one, so only one image bitmap stays in
    // memory.
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    bitmap = ImageUtil.readBitMap(getContext(), res);
    ivGuide.setImageBitmap(bitmap);
  }

  /**
   * Index of the image on screen; it starts at 0 to match the showFrame(frames[0]) call in
   * onViewCreated.
   */
  int frameIndex = 0;

  // Shows the next guide image; after the last one, posts the event and closes.
  @OnClick(R.id.iv_guide)
  public void onViewClicked() {
    // With two frames, the first tap sees 0 < 1 and shows frames[1]; the second tap sees 1 >= 1
    // and finishes.
    if (frameIndex >= frames.length - 1) {
      EventBus.getDefault().post(1015);
      dismissAllowingStateLoss();
      return;
    }
    showFrame(frames[++frameIndex]);
  }

  @Override
  public void onDestroy() {
    // Releases the last image shown; it is also nulled so no later code touches a recycled bitmap.
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
    super.onDestroy();
  }
}
