/*
 * Second step of email binding for the address passed in. The user requests a verification code,
 * then enters it with a password typed twice. The server checks the code, and on success bingEmail
 * branches on loginType. A guest account updates its email and then its password in sequence and
 * switches to Email. Any other account links the email and password through LoginUtils. The code
 * button is locked for 60 s by the handler. initView also starts the guest sign-in, and back
 * returns to UserInfoDialog.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.lg.starboom.R;
import com.lg.starboom.callback.LoginInterface;
import com.lg.starboom.callback.LoginInterfaceJson;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

public class BingDialog extends BaseDialog {

    private ImageView pBlack;
    private EditText bCodeEt;
    private TextView bCode;
    private EditText bPass;
    private EditText bPassY;
    private TextView bEmail_tx;
    /**
     * getCodeTx clears both flags and setCodeTx sets both, so they always change together; code
     * taps are ignored while they are false.
     */
    private boolean canSendCode=true;
    private boolean isBtCode=true;
    private TextView bCodeYes;
    /**
     * Set at construction and used for display, for sending and checking the code, and as the
     * stored EADD.
     */
    private String email="";
    /**
     * Captured on each confirm tap and read later by the asynchronous bind or update, so it holds
     * the value from the latest confirm.
     */
    private String pass="";
    private boolean bing=false;

    public BingDialog(FragmentManager fragmentManager,String email) {
        super(fragmentManager);
        this.email=email;
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bingemailcode_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        bCodeEt = mView.findViewById(R.id.b_code_et);
        bCode = mView.findViewById(R.id.b_code);
        bPass = mView.findViewById(R.id.b_pass);
        bPassY = mView.findViewById(R.id.b_pass_y);
        bCodeYes = mView.findViewById(R.id.b_code_yes);
        bEmail_tx = mView.findViewById(R.id.b_email_tx);

        pBlack.setOnClickListener(this);
        bCode.setOnClickListener(this);
        bCodeYes.setOnClickListener(this);

        // Runs on every initView but only acts when the stored loginType is Guest.
        guestLogin();

        bEmail_tx.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_tip)+email);
    }

    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    // Guest accounts are signed in through a device-derived email account
    private void guestLogin(){
        String loginType = MMKVUtils.getInstance().getDev("loginType");
        if (loginType.equals("Guest") ){
            String guestEmail = MMKVUtils.getInstance().getDev("devID")+"@guest-login.example";
            LoginUtils.getInstance().emailLogin(guestEmail, GameConfig.getInstance().getResourcesStr(R.string.sg_guest_pass), new LoginInterfaceJson() {
                @Override
                public void onfull(FirebaseUser user) {
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.p_black){
            UserInfoDialog userInfoDialog=new UserInfoDialog(fragmentManager);
            userInfoDialog.show(fragmentManager,"user");
            dismiss();
        }else if (view.getId()==R.id.b_code){
            if (isBtCode){
                if (canSendCode){
                    getCodeTx();
                    // The button unlocks 60 000 ms after the tap, whether or not the send
                    // succeeded.
                    handler.sendEmptyMessageDelayed(17,1000*60);
                }
            }

        }else if (view.getId()==R.id.b_code_yes){
            String codeEt = bCodeEt.getText().toString();
            pass = bPass.getText().toString();
            String passY = bPassY.getText().toString();

            // Checks run in order: empty code gives error2, a password under 6 characters gives
            // error4, and a mismatch gives error3. So "abc12" gets error4 even if the confirmation
            // differs. Only input that passes all three reaches the server check.
            if (codeEt.equals("")){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error2));
            }else if (pass.length()<6){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error4));
            }else if (!pass.equals(passY)){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error3));
            } else{
                chexkEmail(codeEt);
            }

        }
    }

    // Re-enables the code button after the resend delay
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCodeTx();
        }
    };


    /**
     * The button is locked in state and look before the request goes out, so repeat taps during
     * the request do nothing.
     */
    private void getCodeTx(){
        canSendCode=false;
        isBtCode=false;
        bCode.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_code_tip2));
        bCode.setBackgroundResource(R.drawable.bt_whte_shape_gray);
        bCode.setTextColor(Color.parseColor("#CFCFCF"));
        getCode();
    }


    private void setCodeTx(){
        canSendCode=true;
        isBtCode=true;
        bCode.setText(GameConfig.getInstance().getResourcesStr(R.string.bing_code_tip1));
        bCode.setBackgroundResource(R.drawable.bt_whte_shape_blue);
        bCode.setTextColor(Color.parseColor("#0047FF"));
    }

    /**
     * bingEmail runs only on onSuccess; onFail and onCode both toast error1 and leave the dialog
     * open for a retry.
     */
    private void chexkEmail(String codeEt){
        HttpUtils.getInstance().checkEmailCode(email, codeEt, "bind_email", new NetworkCallBack() {
            @Override
            public void onSuccess(String s) {
                bingEmail();
            }

            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error1));
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error1));
            }
        });
    }

    /**
     * Uses the same "bind_email" purpose that chexkEmail checks against. Success toasts
     * setpass_yes and both failure paths toast creat_error7.
     */
    private void getCode(){
        HttpUtils.getInstance().sendEmailCode(email, "bind_email", new NetworkCallBack() {
            @Override
            public void onSuccess(String s) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.setpass_yes));
            }

            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
            }
        });
    }

    private void bingEmail(){
        String loginType = MMKVUtils.getInstance().getDev("loginType");
        // EADD is stored before either branch finishes, so it stays set whatever their outcome.
        MMKVUtils.getInstance().setDev("EADD", email);
        if (loginType.equals("Guest")){
            updateEmail();
        }else {
            LoginUtils.getInstance().bingEmail(email, pass, new LoginInterface() {
                @Override
                public void succ(FirebaseUser user) {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.bing_tip_y));

                    dismiss();
                }

                @Override
                public void error(int code,String msg) {
                    // A 4402 code gets its own error9 message; every other code gets creat_error8.
                    if (code==4402){
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.error9));
                    }else {
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
                    }

                }
            });
        }
    }

    /**
     * Guest flow chains email then password: updatePass starts only after the email update
     * succeeds. A failure at either step toasts creat_error8 and leaves loginType as Guest.
     */
    private void updateEmail(){
        LoginUtils.getInstance().updateEmail(email, new LoginInterface() {
            @Override
            public void succ(FirebaseUser user) {
                updatePass();
            }

            @Override
            public void error(int code,String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
            }
        });
    }
    private void updatePass(){
        LoginUtils.getInstance().updatePass(pass, new LoginInterface() {
            @Override
            public void succ(FirebaseUser user) {
                // loginType becomes Email only after both updates succeed, after which
                // ActivionDialog shows the stored EADD.
                MMKVUtils.getInstance().setDev("loginType", "Email");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.bing_tip_y));
                LoginUtils.getInstance().dissmis();
                dismiss();
            }

            @Override
            public void error(int code,String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
            }
        });
    }

}
