/*
 * Base for the login dialogs, built on DialogFragment. onCreateView calls the subclass initLayout
 * and then initView, and sets the window to no title and fullscreen. onActivityCreated then styles
 * the window: transparent, undimmed, centered and not cancelable by an outside touch. It also
 * registers itself as key listener. A back-key release is routed to onBlack and every registered
 * click to onBtClike, so subclasses only inflate, bind and react.
 */
package com.lg.starboom.login.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lg.starboom.config.GameConfig;

public abstract class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener{
    /**
     * Kept from construction so subclasses can show the next dialog on the same manager.
     */
    protected  FragmentManager fragmentManager;
    /**
     * Assigned by initLayout and returned as the content view, so it must be non-null before
     * initView and the focus call below.
     */
    protected View mView;

    public BaseDialog(FragmentManager fragmentManager) {
        super();
        this.fragmentManager=fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: initView looks up children in mView, which only initLayout assigns.
        initLayout(inflater,container,savedInstanceState);
        initView();

        // requestFeature must happen before the window's content is set, which is why it runs
        // here, before the returned view is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mView.setFocusableInTouchMode(true);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initWindow();
    }
    // 定义加载布局方法
    protected abstract void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    // 定义初始化View方法
    protected abstract void initView();
    /**
     * Called on back release; an empty implementation makes back do nothing, since the key is
     * still consumed.
     */
    protected abstract void onBlack();
    protected abstract void onBtClike(View view);
    public void initWindow(){
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.0f;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // Without this registration onKey is never called and back falls through to the default
        // cancel.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        // Only the release of back is handled. Returning true consumes it, so the dialog's default
        // cancel-on-back does not run. The back flag in GameConfig is cleared first. The press and
        // all other keys return false and keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            GameConfig.getInstance().setBack(false);
            onBlack();

        return true;

        }else{
            return false;
        }
    }


    @Override
    public void onClick(View view) {
        onBtClike(view);
    }
}
