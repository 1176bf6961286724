/*
 * Shows a title-less dialog fragment built from the loading layout, with its window background
 * made transparent so only the layout itself is seen.
 */
package com.lg.starboom.login.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lg.starboom.R;

/** Busy spinner shown while a login or request runs (LoginUtils.showLoadin / dissmis). */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so the code that showed it must dismiss
        // it.
        setCancelable(false);
        return inflater.inflate(R.layout.loading_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
