package androidx.fragment.app;

/**
 * DialogFragment that can be shown after onSaveInstanceState: show() committed with
 * commitAllowingStateLoss. Lives in androidx's package to set DialogFragment's package-private
 * mDismissed / mShownByMe the way show() does.
 */
public class ExposedDialogFragment extends DialogFragment {

    public void showAllowingLoss(FragmentManager fm, String tag) {
        mDismissed = false;
        mShownByMe = true;
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
