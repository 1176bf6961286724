/*
 * Pre-payment notice dialog: it loads the third-party notify URL from the play-type config into a
 * JavaScript-enabled WebView and offers a checkbox plus a continue button. Continuing records the
 * tip time through Utils when the checkbox is ticked, then opens PlayDialog with the same
 * SubmitPlayBean and dismisses itself. The back arrow just dismisses.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.Utils;

public class PlayTipsDialog extends BaseDialog {



    private WebView pWebView;
    private ImageView pBlack;
    private TextView pBt;
    private String urls ;
    /**
     * Checkbox state, starting ticked; it is read only when the continue button is pressed.
     */
    private boolean isTips=true;
    private ImageView pImg;
    private SubmitPlayBean submitPlayBean;

    public PlayTipsDialog(FragmentManager fragmentManager, SubmitPlayBean submitPlayBean){
        super(fragmentManager);
        this.submitPlayBean=submitPlayBean;
    }



    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.playtips_layout,container,false);
    }

    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    @Override
    protected void initView() {

        pBlack=mView.findViewById(R.id.p_black);
        pWebView=mView.findViewById(R.id.p_webView);
        pBt=mView.findViewById(R.id.play_bt);
        pImg=mView.findViewById(R.id.l_play_img);

        pImg.setOnClickListener(this);
        pBt.setOnClickListener(this);
        pBlack.setOnClickListener(this);
        // Gives the page a white background while it loads.
        pWebView.setBackgroundColor(Color.parseColor("#ffffff"));
        WebSettings settings = pWebView.getSettings();
        // Requires the play-type config to be loaded before this dialog is shown.
        urls = GameConfig.getInstance().getPlayTypeBean().getData().getThirdPyNotifyUrl();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        LogUtils.Log(urls);
        pWebView.loadUrl(urls);
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.p_black){
            dismiss();
        }else if (view.getId()==R.id.play_bt){
            // With the box unticked nothing is recorded, but the payment picker still opens.
            if (isTips){
                Utils.getInstance().setTimeTips();
            }
            // The picker is shown before dismiss, so the flow moves straight from this notice to
            // method selection.
            PlayDialog dialog = new PlayDialog(fragmentManager,submitPlayBean);
            dialog.show(fragmentManager,"play");
            dismiss();
        }else if (view.getId()==R.id.l_play_img){
            if (isTips){
                isTips=false;
                pImg.setImageResource(R.mipmap.chek_no);
            }else {
                isTips=true;
                pImg.setImageResource(R.mipmap.chek_yes);
            }
        }
    }
}
