package com.cysalio.orders;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.AppTest;

import org.robolectric.shadows.ShadowDialog;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** What the order-area tests share: taps, rows found by their text, the dialog on top. */
public abstract class Screens extends AppTest {

    /** A click as the user makes it; then the main looper runs what the click posted. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen laid out tall enough for every row of its lists. */
    static View laidOut(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return root;
    }

    /** The shown TextView holding exactly the text, or null. */
    static TextView text(Activity a, String text) {
        return find(laidOut(a), text);
    }

    /** The list row (child of the nearest RecyclerView) that shows the text, or null. */
    public static View row(Activity a, String text) {
        View v = text(a, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
