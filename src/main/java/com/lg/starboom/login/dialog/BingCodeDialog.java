/*
 * First step of binding an email. The user types an address and confirms. If it contains "@",
 * BingDialog opens with it and this dialog closes; otherwise an error5 toast shows. The back image
 * and the hardware back key both return to UserInfoDialog.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;

public class BingCodeDialog extends BaseDialog {


    private ImageView pBlack;
    private EditText bEmail;
    private TextView bEmailYes;

    public BingCodeDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bingemail_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        bEmail = mView.findViewById(R.id.b_email);
        bEmailYes = mView.findViewById(R.id.b_email_yes);


        pBlack.setOnClickListener(this);
        bEmailYes.setOnClickListener(this);
    }

    @Override
    protected void onBlack() {
        // Routing back through performClick keeps one path for both the image and the hardware
        // key.
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.p_black){
            // The next dialog is shown before this one is dismissed, so the same fragmentManager
            // is still in use.
            UserInfoDialog userInfoDialog=new UserInfoDialog(fragmentManager);
            userInfoDialog.show(fragmentManager,"black");
            dismiss();
        }else if (view.getId()==R.id.b_email_yes){
            String email=bEmail.getText().toString();
            // The only check is for an "@" anywhere: "a@" passes and "abc" fails, and nothing is
            // trimmed.
            if (email.contains("@")){
                BingDialog bingDialog=new BingDialog(fragmentManager,email);
                bingDialog.show(fragmentManager,"bing");
                dismiss();
            }else {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error5));
            }
        }
    }
}
