/*
 * Takes an email address and, on confirm, shows the loading dialog and sends the trimmed address
 * to LoginManger.setPass with this dialog. The back button and back key both close it, and reopen
 * the email login dialog only when from is 1; any other from value just closes.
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
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

/** Sends a password reset mail (LoginManger.setPass); from 1 = opened by EmailLoginDialog. */
public class SetPassDialog extends BaseDialog {

    private ImageView pBlack;
    private EditText sEmail;
    private TextView sYes;
    private int from;

    public SetPassDialog(FragmentManager fragmentManager, int from) {
        super(fragmentManager);
        this.from = from;
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.setpass_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        sEmail = mView.findViewById(R.id.s_email);
        sYes = mView.findViewById(R.id.s_yes);

        pBlack.setOnClickListener(this);
        sYes.setOnClickListener(this);
    }

    @Override
    protected void onBlack() {
        // Routes the back key through the back button's click handler.
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.p_black) {
            dismiss();
            if (from == 1) {
                EmailLoginDialog emailLoginDialog = new EmailLoginDialog(fragmentManager);
                emailLoginDialog.show(fragmentManager, "login");
            }
        } else if (view.getId() == R.id.s_yes) {
            LoginUtils.getInstance().showLoadin(fragmentManager);
            // The address is only trimmed; no format or empty check runs here, unlike the
            // account-creation dialog.
            LoginManger.getInstance().setPass(sEmail.getText().toString().trim(), this);
        }
    }
}
