/*
 * Payment-method picker: initView binds the four method buttons and the back arrow, then walks the
 * third-party payment config from GameConfig and reveals one button per known code. Each method
 * click passes the SubmitPlayBean given at construction to the matching AllPlayManger call and
 * then dismisses the dialog.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lg.starboom.R;
import com.lg.starboom.bean.PlayTypeBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.play.AllPlayManger;

import java.util.List;

public class PlayDialog extends BaseDialog {



    private RelativeLayout pMc;
    private RelativeLayout pGp;
    private RelativeLayout pIg;
    private RelativeLayout pRg;
    private ImageView pBlack;
    /**
     * The order being paid for, handed unchanged to whichever payment method is chosen.
     */
    private SubmitPlayBean submitPlayBean;

    public PlayDialog(FragmentManager fragmentManager, SubmitPlayBean submitPlayBean){
        super(fragmentManager);
        this.submitPlayBean=submitPlayBean;
    }



    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       mView=inflater.inflate(R.layout.playtype_layout,container,false);
    }

    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    @Override
    protected void initView() {


        pBlack=mView.findViewById(R.id.p_black);
        pMc=mView.findViewById(R.id.p_mc);
        pGp=mView.findViewById(R.id.p_gp);
        pIg=mView.findViewById(R.id.p_ig);
        pRg=mView.findViewById(R.id.p_rg);

        pBlack.setOnClickListener(this);
        pMc.setOnClickListener(this);
        pGp.setOnClickListener(this);
        pIg.setOnClickListener(this);
        pRg.setOnClickListener(this);

        // Requires the play-type config to be loaded; every entry's code is matched against the
        // buttons.
        List<PlayTypeBean.DataBean.ThirdPyCfgBean> thirdPyCfg = GameConfig.getInstance().getPlayTypeBean().getData().getThirdPyCfg();

        for (int i=0;i<thirdPyCfg.size();i++){
            showBt(thirdPyCfg.get(i).getCode());
        }


    }

    /**
     * Only reveals buttons and never hides them, so duplicate codes are harmless, and unknown
     * codes match no branch and are ignored. For example, the codes "gp" and "mol" reveal the
     * Google Play and pRg buttons, and pRg starts the razerGold flow.
     */
    private void showBt(String code) {
        if (code.equals("gp")){
           pGp.setVisibility(View.VISIBLE);
        }else  if (code.equals("ig")){
           pIg.setVisibility(View.VISIBLE);
        }else if (code.equals("mc")){
           pMc.setVisibility(View.VISIBLE);
        }else if (code.equals("mol")){
           pRg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId()==R.id.p_black){
            dismiss();
        }else if (view.getId()==R.id.p_gp){
            // The payment call is made before dismiss, so the bean reaches the manager even though
            // this dialog closes.
            AllPlayManger.getInstance().googlePlay(submitPlayBean);
            dismiss();
        }else if (view.getId()==R.id.p_mc){
            AllPlayManger.getInstance().myCardPlay(submitPlayBean);
            dismiss();
        }else if (view.getId()==R.id.p_ig){
            AllPlayManger.getInstance().igameBuy(submitPlayBean);
            dismiss();
        }else if (view.getId()==R.id.p_rg){
            AllPlayManger.getInstance().razerGold(submitPlayBean);
            dismiss();
        }
    }
}
