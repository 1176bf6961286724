/*
 * Email-and-password login dialog: initView binds the views, shows the optional set-password entry
 * and pre-fills saved credentials, and onBtClike handles every click by view id. Two boolean flags
 * track the remember-password checkbox and password masking, and each toggle swaps its icon to
 * match. A login click checks that both fields are filled, records or clears the remember flag in
 * MMKV, then shows a loading view and hands the credentials to LoginManger along with this dialog.
 * The other buttons replace this dialog with the set-password, create-account or main login
 * dialog.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class EmailLoginDialog extends BaseDialog {


    private ImageView imgEd1;
    private EditText cEmail;
    private ImageView cVisb;
    private EditText cPass;
    private ImageView cNumpass;
    private TextView cSlipPass;
    private TextView cLogin;
    private TextView cCreat;
    private TextView cSetpass;
    private ImageView Pblack;
    private ImageView email_logo;

    /**
     * Remember-password checkbox state, starting checked; it is read only at login time to decide
     * whether the "isPass" key is written or removed.
     */
    private boolean isPass=true;
    /**
     * True while the password is masked; the eye button flips it.
     */
    private boolean eyePass=true;


    public EmailLoginDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.emaillogin_layout,container,false);
    }

    /**
     * Fires the click listener registered on the back arrow, so it shares the p_black handling;
     * Pblack is only assigned in initView, so this relies on initView having run.
     */
    @Override
    protected void onBlack() {
        Pblack.performClick();
    }

    @Override
    protected void initView() {
        imgEd1=mView.findViewById(R.id.img_ed1);
        cEmail=mView.findViewById(R.id.c_email);
        cVisb=mView.findViewById(R.id.c_visb);
        cPass=mView.findViewById(R.id.c_pass);
        cNumpass=mView.findViewById(R.id.c_numpass);
        cSlipPass=mView.findViewById(R.id.c_slip_pass);
        cLogin=mView.findViewById(R.id.c_login);
        cCreat=mView.findViewById(R.id.c_creat);
        cSetpass=mView.findViewById(R.id.c_setpass);
        Pblack=mView.findViewById(R.id.p_black);
        email_logo=mView.findViewById(R.id.email_logo);

        cSetpass.setOnClickListener(this);
        cLogin.setOnClickListener(this);
        cCreat.setOnClickListener(this);
        cVisb.setOnClickListener(this);
        cNumpass.setOnClickListener(this);
        Pblack.setOnClickListener(this);

        // Saved credentials are restored only when the "isPass" value differs from "Nul" and both
        // stored fields also differ from "Nul"; this class reads "Emailnum" and "Passnum" but
        // never writes them.
        String rememberPass = MMKVUtils.getInstance().getDev("isPass");

        ConfigUtils.getInstance().logoImg(email_logo);

        // The set-password entry is only ever made visible here, never hidden.
        if (GameConfig.getInstance().isSetpass()){
            cSetpass.setVisibility(View.VISIBLE);
        }

        if (!rememberPass.equals("Nul")){
            String savedEmail = MMKVUtils.getInstance().getDev("Emailnum");
            String savedPass = MMKVUtils.getInstance().getDev("Passnum");
            if (!savedEmail.equals("Nul")&&!savedPass.equals("Nul")){
                cEmail.setText(savedEmail);
                cPass.setText(savedPass);
            }
        }


    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.c_setpass){
            dismiss();
            SetPassDialog setPassDialog = new SetPassDialog(fragmentManager, 1);
            setPassDialog.show(fragmentManager,"setpass");
        }
        else if (view.getId()==R.id.c_numpass){
            if (isPass){
                isPass=false;
                cNumpass.setImageResource(R.mipmap.chek_no);

            }else {
                isPass=true;
                cNumpass.setImageResource(R.mipmap.chek_yes);
            }
        }else if (view.getId()==R.id.c_visb){
            if (eyePass){
                eyePass=false;
                cVisb.setImageResource(R.mipmap.eve_no);
                // Shows the password as plain text; the else branch restores masking.
                cPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                cVisb.setImageResource(R.mipmap.eve_yes);
                eyePass=true;
                cPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        }else if (view.getId()==R.id.c_login){
            String email = cEmail.getText().toString();
            String pass = cPass.getText().toString();
            if (email.equals("")||email==null){
                 GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            }else if (pass.equals("")||email==null){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.pass_null));
            }else {
                // Stored before the login request is sent, so the remember choice is kept whatever
                // the login outcome.
                if (isPass){
                    MMKVUtils.getInstance().setDev("isPass","1");
                }else{
                    MMKVUtils.getInstance().removedDev("isPass");
                }
                LoginUtils.getInstance().showLoadin(fragmentManager);
                // Passes this dialog along with the credentials; 276 is forwarded unchanged.
                LoginManger.getInstance().emailLogin(email,pass, 276,this);
            }


        }else if (view.getId()==R.id.c_creat){
            // Shown before dismissing, unlike the set-password and back branches, which dismiss
            // first.
            CreatDialog creatDialog = new CreatDialog(fragmentManager);
            creatDialog.show(fragmentManager,"creat");
            dismiss();
        }else if (view.getId()==R.id.p_black){
            dismiss();
            LoginDialog loginDialog = new LoginDialog(fragmentManager);
            loginDialog.show(fragmentManager,"login");
        }

    }
}
