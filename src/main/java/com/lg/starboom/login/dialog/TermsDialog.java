/*
 * Shows the terms with a tick box, links to the privacy policy and the user agreement, and an
 * agree button. Agreeing requires the box to be ticked. It then stores OnePlay as "1" in the
 * device store and hands the stored login type to StarboomManger.SMshowDialog. Opening either
 * document closes this dialog and opens a PrivacyDialog that names "TermsDialog" as its caller.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.StarboomManger;

/** Compliance terms for a new user: agree stores OnePlay and goes on to the login step. */
public class TermsDialog extends BaseDialog {

    private ImageView tCheck;
    private TextView tPrivacy;
    private TextView tUser;
    private TextView tAgree;
    /**
     * Tick state; each tap flips it and redraws the image in the same step, so the picture always
     * matches the value.
     */
    private boolean isChek;

    // isCheckTerms "1": the terms box starts ticked
    public TermsDialog(FragmentManager fragmentManager, String isCheckTerms) {
        super(fragmentManager);
        this.isChek = "1".equals(isCheckTerms);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.terms_layout, container, false);
    }

    @Override
    protected void initView() {
        tCheck = mView.findViewById(R.id.t_check);
        tPrivacy = mView.findViewById(R.id.t_privacy);
        tUser = mView.findViewById(R.id.t_user);
        tAgree = mView.findViewById(R.id.t_agree);

        tCheck.setOnClickListener(this);
        tPrivacy.setOnClickListener(this);
        tUser.setOnClickListener(this);
        tAgree.setOnClickListener(this);
        tCheck.setImageResource(isChek ? R.mipmap.chek_yes : R.mipmap.chek_no);
    }

    @Override
    protected void onBlack() {

    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.t_check) {
            isChek = !isChek;
            tCheck.setImageResource(isChek ? R.mipmap.chek_yes : R.mipmap.chek_no);
        } else if (view.getId() == R.id.t_privacy || view.getId() == R.id.t_user) {
            dismiss();
            boolean privacy = view.getId() == R.id.t_privacy;
            // An empty address is passed on when the config bean or the chosen URL is missing.
            String url = "";
            if (GameConfig.getInstance().getConfigBean() != null) {
                String configUrl = privacy ? GameConfig.getInstance().getConfigBean().getPrivacyUrl()
                        : GameConfig.getInstance().getConfigBean().getUserAgreementUrl();
                if (configUrl != null) {
                    url = configUrl;
                }
            }
            // The privacy link passes 273 with the tag "privacy", and the user agreement passes
            // 274 with the tag "user".
            PrivacyDialog privacyDialog = new PrivacyDialog(fragmentManager, privacy ? 273 : 274, url, "TermsDialog");
            privacyDialog.show(fragmentManager, privacy ? "privacy" : "user");
        } else if (view.getId() == R.id.t_agree) {
            if (!isChek) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error3));
                return;
            }
            // OnePlay is written only on this path, after the tick check has passed.
            MMKVUtils.getInstance().setDev("OnePlay", "1");
            dismiss();
            // The login type is read from the device store, so a new user with none stored passes
            // "Nul".
            StarboomManger.getInstance().SMshowDialog(fragmentManager, MMKVUtils.getInstance().getDev("loginType"));
        }
    }
}
