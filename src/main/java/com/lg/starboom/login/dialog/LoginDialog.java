/*
 * Entry login dialog offering email, Google, Facebook and guest sign-in, plus links to the user
 * agreement and privacy pages. The isChek flag mirrors the agreement checkbox, and errorTips gates
 * every third-party and guest login on it, showing a toast and blocking the request when it is
 * unchecked. An allowed login shows a loading view, then calls LoginManger with this dialog. Link
 * clicks dismiss this dialog and open PrivacyDialog tagged "LoginDialog", so its back button
 * rebuilds a fresh LoginDialog, and the email button swaps to EmailLoginDialog.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class LoginDialog extends BaseDialog {



    private RelativeLayout lEmail;
    private RelativeLayout lFacebook;
    private RelativeLayout lGoogle;
    private RelativeLayout lGuest;
    private ImageView lPrivacyImg;
    private TextView lPrivacy;
    private TextView lUser;
    /**
     * Agreement checkbox state, starting checked; toggled by the checkbox image.
     */
    private boolean isChek = true;
    private ImageView logo_img;


    public LoginDialog(FragmentManager fragmentManager){
        super(fragmentManager);
    }


    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.login_layout,container,false);
    }

    /**
     * Left empty, since this dialog has no back button to forward to.
     */
    @Override
    protected void onBlack() {

    }

    @Override
    protected void initView() {
        lEmail=mView.findViewById(R.id.l_email);
        lFacebook=mView.findViewById(R.id.l_facebook);
        lGoogle=mView.findViewById(R.id.l_google);
        lGuest=mView.findViewById(R.id.l_guest);
        lPrivacyImg=mView.findViewById(R.id.l_privacy_img);
        lPrivacy=mView.findViewById(R.id.l_privacy);
        lUser=mView.findViewById(R.id.l_user);
        logo_img=mView.findViewById(R.id.logo_img);


        lEmail.setOnClickListener(this);
        lFacebook.setOnClickListener(this);
        lGoogle.setOnClickListener(this);
        lPrivacyImg.setOnClickListener(this);
        lPrivacy.setOnClickListener(this);
        lUser.setOnClickListener(this);
        lGuest.setOnClickListener(this);

        ConfigUtils.getInstance().logoImg(logo_img);


    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.l_privacy_img){
            if (isChek){
                isChek=false;
                lPrivacyImg.setImageResource(R.mipmap.chek_no);
            }else {
                isChek=true;
                lPrivacyImg.setImageResource(R.mipmap.chek_yes);
            }

        }else if (view.getId()==R.id.l_google){
            // The loading view is shown only after the check passes, so a blocked tap leaves the
            // dialog unchanged.
            if (errorTips()){
                LoginUtils.getInstance().showLoadin(fragmentManager);
                LoginManger.getInstance().googleLogin(this);
            }
        }else if (view.getId()==R.id.l_facebook){
            if (errorTips()) {
                LoginUtils.getInstance().showLoadin(fragmentManager);
                LoginManger.getInstance().facebookLogin(this);
            }
        }else if (view.getId()==R.id.l_guest){
            if (errorTips()) {
                LoginUtils.getInstance().showLoadin(fragmentManager);
                LoginManger.getInstance().guestEmailLogin(this);
            }
        }else if (view.getId()==R.id.l_user){
            dismiss();
            // Falls back to an empty URL when the config bean or its agreement URL is null, so
            // PrivacyDialog always receives a non-null string.
            String url ="";
            if (GameConfig.getInstance().getConfigBean()!=null){
                if (GameConfig.getInstance().getConfigBean().getUserAgreementUrl()!=null){
                    url = GameConfig.getInstance().getConfigBean().getUserAgreementUrl();
                }
            }
            // 274 gets the user-agreement title in PrivacyDialog, because any value other than 273
            // does.
            PrivacyDialog privacyDialog = new PrivacyDialog(fragmentManager,274, url,"LoginDialog");
            privacyDialog.show(fragmentManager,"user");
        }else if (view.getId()==R.id.l_privacy){
            dismiss();
            String url ="";
            if (GameConfig.getInstance().getConfigBean()!=null){
                if (GameConfig.getInstance().getConfigBean().getPrivacyUrl()!=null){
                    url =  GameConfig.getInstance().getConfigBean().getPrivacyUrl();
                }
            }
            // 273 is the value PrivacyDialog checks for to show the privacy title.
            PrivacyDialog privacyDialog = new PrivacyDialog(fragmentManager,273,url,"LoginDialog");
            privacyDialog.show(fragmentManager,"privacy");
        }else if (view.getId()==R.id.l_email){
            dismiss();
            EmailLoginDialog emailLoginDialog = new EmailLoginDialog(fragmentManager);
            emailLoginDialog.show(fragmentManager,"login");
        }

    }

    /**
     * Returns true when the agreement box is checked; otherwise it toasts the creat_error3 string
     * and returns false, which the login branches use to skip the request.
     */
    public boolean errorTips(){
        if (isChek){
            return true;
        }else{
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error3));
            return false;
        }
    }
}
