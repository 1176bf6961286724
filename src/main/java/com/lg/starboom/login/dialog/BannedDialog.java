/*
 * Shows a ban notice for the uid passed in and offers three taps. The id text copies the uid to
 * the clipboard and toasts. Game-out signs out and ends the process. Switch-account signs out,
 * dismisses and opens LoginDialog. The dele flag, set only by the three-argument constructor,
 * makes initView replace the notice text with dele_tips.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.login.LoginUtils;

public class BannedDialog extends BaseDialog {

    private TextView f_id;
    private TextView f_gameout;
    private TextView f_numout;
    private String uid;
    private TextView dele_tx;
    /**
     * Stays false with the two-argument constructor, so the layout's own dele_tx text is kept.
     */
    private boolean dele=false;

    public BannedDialog(FragmentManager fragmentManager, String uid) {
        super(fragmentManager);
        this.uid=uid;
    }
    public BannedDialog(FragmentManager fragmentManager, String uid,boolean dele){
        super(fragmentManager);
        this.uid=uid;
        this.dele=dele;
    }



    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.banned_layout, container, false);
    }


    @Override
    protected void initView() {
        f_id = mView.findViewById(R.id.f_id);
        f_gameout = mView.findViewById(R.id.f_gameout);
        f_numout = mView.findViewById(R.id.f_numout);
        dele_tx = mView.findViewById(R.id.dele_tx);

        f_id.setOnClickListener(this);
        f_gameout.setOnClickListener(this);
        f_numout.setOnClickListener(this);

        // The two trailing spaces are for display only; copy receives the raw uid field.
        f_id.setText(uid+"  ");
        if (dele){
            dele_tx.setText(GameConfig.getInstance().getResourcesStr(R.string.dele_tips));
        }
    }


    @Override
    protected void onBlack() {

    }


    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.f_id){
            copy(uid);
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.copy_tips));
        }else if(view.getId()==R.id.f_gameout){
            LoginUtils.getInstance().firebaseSignOut();
            // The process ends right here, so this path never dismisses the dialog.
            System.exit(0);
        } else if (view.getId()==R.id.f_numout){
            LoginUtils.getInstance().firebaseSignOut();
            dismiss();
            LoginDialog loginDialog=new LoginDialog(fragmentManager);
            loginDialog.show(fragmentManager,"login");
        }
    }


    /**
     * Does nothing for null or empty content. setText stores the trimmed string, but
     * setPrimaryClip then replaces it with the untrimmed clip, so " 42 " ends up on the clipboard
     * as " 42 ".
     */
    public static void copy(String content) {
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cm = (ClipboardManager) GameConfig.getInstance().getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, content);
            cm.setText(content.trim());
            cm.setPrimaryClip(clipData);
        }
    }


}
