/*
 * Prompt that re-authenticates the user with their last login provider. The no-argument reLogin
 * reads the stored "loginType" and, for Facebook or Google only, runs the matching binding flow,
 * and its result is passed to the two-argument reLogin, which sends it through LoginUtils.reLogin.
 * On success a BingCodeDialog replaces this one; any error along the way is shown as a toast and
 * leaves this dialog open. Cancel just dismisses.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.callback.LoginInterfaceToken;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginUtils;

public class ReLoginDialog extends BaseDialog {

    TextView relogin;
    TextView cancelBt;

    public ReLoginDialog(FragmentManager fragmentManager){
        super(fragmentManager);
    }



    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.relogin_layout,container,false);
    }

    /**
     * Left empty, since there is no back button to forward to.
     */
    @Override
    protected void onBlack() {

    }

    @Override
    protected void initView() {

        relogin=mView.findViewById(R.id.r_relogin);
        cancelBt=mView.findViewById(R.id.r_calcle);

        relogin.setOnClickListener(this);
        cancelBt.setOnClickListener(this);
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.r_relogin){
            reLogin();
        }else if (view.getId()==R.id.r_calcle){
            dismiss();
        }
    }

    public void reLogin(){

        // Any other stored type matches neither branch, and the tap does nothing.
        String loginType = MMKVUtils.getInstance().getDev("loginType");
        if (loginType.equals("Facebook")){
           LoginUtils.getInstance().bingFacebook(new LoginInterfaceToken() {
               @Override
               public void onError(String msg) {
                   GameConfig.getInstance().onToast(msg);
               }

               @Override
               public void onfull(String data) {
                   reLogin("Facebook",data);
               }
           });
        }else if (loginType.equals("Google")){
            LoginUtils.getInstance().bingGoogle(new LoginInterfaceToken() {
                @Override
                public void onError(String msg) {
                    GameConfig.getInstance().onToast(msg);
                }

                @Override
                public void onfull(String data) {
                    reLogin("Google",data);
                }
            });
        }

    }

    /**
     * Called only after a provider binding succeeds; loginData is the string that binding passed
     * to onfull.
     */
    public void reLogin(String loginType,String loginData){

        LoginUtils.getInstance().reLogin(loginType, loginData, new LoginInterfaceToken() {
            @Override
            public void onError(String msg) {
                GameConfig.getInstance().onToast(msg);
            }

            @Override
            public void onfull(String data) {
                // Shows the next dialog before dismissing this one.
                BingCodeDialog bingCodeDialog = new BingCodeDialog(fragmentManager);
                bingCodeDialog.show(fragmentManager,"bing");
                dismiss();
            }
        });
    }

}
