/*
 * Shows a bottom sheet that lists photos, one per row, from a comma-separated string given at
 * creation. newInstance stores the string in the fragment arguments. onCreateDialog builds the
 * sheet and sets its layout. onActivityCreated then finds the views in the dialog window, splits
 * the string into items and hands them to a list adapter. Each row loads its image with Glide and,
 * once it is ready, sizes itself to the list width while keeping the image's aspect ratio. With a
 * single photo, the sheet's frame also shrinks to fit that photo.
 */
package com.cysalio.module.mix;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.leyi.egggame.R;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.utils.APPUtils;

import java.util.Arrays;
import java.util.List;

public class PhotoSheetDialog extends BottomSheetDialogFragment {
    /**
     * The string is kept under the "data" argument key so it survives fragment re-creation;
     * onActivityCreated reads that same key and needs it to be non-null before splitting on
     * commas.
     */
    public static PhotoSheetDialog newInstance(String data){
        Bundle args = new Bundle();
        args.putString("data", data);
        PhotoSheetDialog sheetDialog = new PhotoSheetDialog();
        sheetDialog.setArguments(args);
        return sheetDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content view is set on the dialog here, so the views looked up by id in
        // onActivityCreated exist in the dialog's window.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.ec);
        dialog.setContentView(R.layout.f_);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the dialog window rather than a fragment view, because the
        // layout was set on the dialog itself.
        Window window = getDialog().getWindow();

        final RecyclerView recyclerView = window.findViewById(R.id.rv_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        window.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getDialog().getWindow().findViewById(R.id.root_frame).getHeight();
            }
        });
        final View rootFrame = window.findViewById(R.id.root_frame);
        // Each comma-separated part becomes one row, so "a.png,b.png" gives two items.
        List<String> data = Arrays.asList(getArguments().getString("data").replaceAll("", "").split(","));
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(getContext(), R.layout.f2) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item) {
                final ImageView imageView = holder.getView(R.id.iv_photo);
                    // Each item is turned into a URL by APPUtils.getImgUrl. A plain SimpleTarget
                    // receives the loaded resource, so the row can be sized by hand before the
                    // image is shown.
                    Glide.with(mContext).load(APPUtils.getImgUrl(item)).into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            showDrawable((Drawable) resource,transition);
                        }

                        public void showDrawable(@NonNull final Drawable drawable,
                                                 @Nullable Transition<? super Drawable> transition) {
                            // Posting to the list defers the sizing until after layout, when
                            // recyclerView.getWidth() reports the real width.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    int recyclerWidth = recyclerView.getWidth();
                                    int drawableWidth = drawable.getIntrinsicWidth();
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.width = recyclerWidth;
                                    // Scales the intrinsic size to the list width: an 800×600
                                    // image in a 400 px wide list gives a 400×300 row; multiplying
                                    // before dividing keeps integer precision.
                                    params.height
                                            = recyclerWidth * drawable.getIntrinsicHeight() / drawableWidth;
                                    imageView.setLayoutParams(params);
                                    imageView.setImageDrawable(drawable);

                                    // Only with exactly one photo and a list taller than its row,
                                    // the frame loses the unused space: a 1000 px frame with a 700
                                    // px list and a 300 px row becomes 1000 − 700 + 300 = 600 px.
                                    if(getDataSize() == 1 && recyclerView.getHeight() > params.height){
                                        rootFrame.getLayoutParams().height =
                                                rootFrame.getHeight() - recyclerView.getHeight() + params.height;
                                        rootFrame.setLayoutParams(rootFrame.getLayoutParams());
                                    }
                                }
                            });

                        }
                    });
            }
        };
        adapter.addData(data);
        recyclerView.setAdapter(adapter);
    }
}
