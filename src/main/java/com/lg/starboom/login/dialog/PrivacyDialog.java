/*
 * Web page dialog for the privacy policy or the user agreement: the constructor stores the page
 * type, base URL and caller tag, and initView binds the views and loads the page. The back arrow
 * dismisses this dialog and, based on the caller tag, reopens a new LoginDialog or TermsDialog in
 * its place.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.DevInfo;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class PrivacyDialog extends BaseDialog {



    /**
     * 273 selects the privacy title; any other value shows the user-agreement title.
     */
    private int pageType;
    private WebView webView;
    private ImageView pback;
    private String url;
    private TextView title;

    /**
     * Caller tag; only "LoginDialog" and "TermsDialog" cause a dialog to be reopened, and any
     * other value just closes this one.
     */
    private String from="";

    public PrivacyDialog(FragmentManager fragmentManager,int pageType,String url,String from){
        super(fragmentManager);
        this.pageType=pageType;
        this.url=url;
        this.from=from;
    }



    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.privacy_layout,container,false);
    }

    @Override
    protected void onBlack() {
        pback.performClick();
    }

    @Override
    protected void initView() {
       pback=mView.findViewById(R.id.p_black);
       pback.setOnClickListener(this);
       title=mView.findViewById(R.id.p_title);
       webView=mView.findViewById(R.id.p_webView);

       setTitleandWeb();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.p_black){
            dismiss();
            if (from.equals("LoginDialog")){
                LoginDialog loginDialog = new LoginDialog(fragmentManager);
                loginDialog.show(fragmentManager,"login");
            }else if (from.equals("TermsDialog")){
                // Reopened with "0", the same argument on every back from here.
                TermsDialog termsDialog = new TermsDialog(fragmentManager, "0");
                termsDialog.show(fragmentManager,"terms");
            }
        }
    }

    private void setTitleandWeb() {
        if (pageType == 273){
            title.setText(GameConfig.getInstance().getResourcesStr(R.string.privacy_title));
        }else {
            title.setText(GameConfig.getInstance().getResourcesStr(R.string.user_title));
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        String language = DevInfo.getInstance().getLanguage();
        // Appends the device language as a query parameter; for a url of "/privacy" and language
        // "en" this gives "/privacy?Language=en".
        String pageUrl = String.format("%s?Language=%s", url, language);
        LogUtils.Log(pageUrl);
        webView.loadUrl(pageUrl);

    }
}
