/*
 * Collects an email and a password typed twice, then checks them in order. When all checks pass,
 * it shows the loading dialog and passes the details to LoginManger.emailLogin along with 275 and
 * this dialog. The back button and back key both close it and reopen the email login dialog.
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
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

/** Creates an email account (LoginManger.emailLogin with 275) after the two passwords match. */
public class CreatDialog extends BaseDialog {

    private ImageView pBlack;
    private EditText cEmail;
    private EditText cPass;
    private EditText cPassY;
    private TextView cCreat;

    public CreatDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.creat_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        cEmail = mView.findViewById(R.id.c_email);
        cPass = mView.findViewById(R.id.c_pass);
        cPassY = mView.findViewById(R.id.c_pass_y);
        cCreat = mView.findViewById(R.id.c_creat);

        pBlack.setOnClickListener(this);
        cCreat.setOnClickListener(this);
    }

    @Override
    protected void onBlack() {
        // The back key reuses the back button's click handler, so both leave the same way.
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.p_black) {
            dismiss();
            EmailLoginDialog emailLoginDialog = new EmailLoginDialog(fragmentManager);
            emailLoginDialog.show(fragmentManager, "login");
        } else if (view.getId() == R.id.c_creat) {
            String email = cEmail.getText().toString();
            String pass = cPass.getText().toString();
            // Checks stop at the first failure, so only one toast shows: first a missing "@" in
            // the email, then an empty password, then a password that differs from the second
            // field.
            if (!email.contains("@")) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            } else if (pass.equals("")) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.pass_null));
            } else if (!pass.equals(cPassY.getText().toString())) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error1));
            } else {
                // The loading dialog is shown before the request, and nothing in this method hides
                // it or closes this dialog.
                LoginUtils.getInstance().showLoadin(fragmentManager);
                LoginManger.getInstance().emailLogin(email, pass, 275, this);
            }
        }
    }
}
