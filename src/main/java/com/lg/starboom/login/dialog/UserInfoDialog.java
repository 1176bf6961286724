/*
 * Shows the signed-in user's game uid and login type, read from the MMKV device store, with
 * actions to bind an email, switch account or delete the account. Binding sends guest accounts to
 * the bind-code dialog and Google or Facebook accounts to the re-login dialog. Switching calls
 * StarboomManger.onSwitchLogin. Deleting calls the server, and on success signs out of Firebase
 * and reports the old uid through GameConfig.onDele.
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
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.StarboomManger;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

/** User centre: user id and login type, bind email, switch account, delete account. */
public class UserInfoDialog extends BaseDialog {

    private ImageView pBlack;
    private TextView uId;
    private TextView uType;
    private TextView uBind;
    private TextView uSwitch;
    private TextView uDele;
    /**
     * Read once in initView; both the bind button's visibility and the dialog it opens depend on
     * this value.
     */
    private String loginType;

    public UserInfoDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.userinfo_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        uId = mView.findViewById(R.id.u_id);
        uType = mView.findViewById(R.id.u_type);
        uBind = mView.findViewById(R.id.u_bind);
        uSwitch = mView.findViewById(R.id.u_switch);
        uDele = mView.findViewById(R.id.u_dele);

        pBlack.setOnClickListener(this);
        uBind.setOnClickListener(this);
        uSwitch.setOnClickListener(this);
        uDele.setOnClickListener(this);

        // This is "Nul" when no login type is stored, and then the bind button is hidden, because
        // only the three names below keep it visible.
        loginType = MMKVUtils.getInstance().getDev("loginType");
        // A device with no stored uid shows the "Nul" fallback after the label.
        uId.setText(GameConfig.getInstance().getResourcesStr(R.string.user_id) + MMKVUtils.getInstance().getDev("GameUid"));
        uType.setText(GameConfig.getInstance().getResourcesStr(R.string.login_type) + loginType);
        // Only guest, Google and Facebook accounts can still bind an email
        if (!loginType.equals("Guest") && !loginType.equals("Google") && !loginType.equals("Facebook")) {
            uBind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBlack() {
        pBlack.performClick();
    }

    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.p_black) {
            dismiss();
        } else if (view.getId() == R.id.u_bind) {
            dismiss();
            // Only the types that kept the button visible can reach this point, so anything other
            // than Guest is Google or Facebook.
            if (loginType.equals("Guest")) {
                new BingCodeDialog(fragmentManager).show(fragmentManager, "bing");
            } else {
                new ReLoginDialog(fragmentManager).show(fragmentManager, "relogin");
            }
        } else if (view.getId() == R.id.u_switch) {
            dismiss();
            StarboomManger.getInstance().onSwitchLogin();
        } else if (view.getId() == R.id.u_dele) {
            deleUser();
        }
    }

    // The server cancels the account; then the user is signed out and shown the deleted-account dialog
    private void deleUser() {
        // The loading dialog is shown here, and every callback branch hides it first.
        LoginUtils.getInstance().showLoadin(fragmentManager);
        HttpUtils.getInstance().deleUser(new NetworkCallBack() {
            @Override
            public void onSuccess(String s) {
                LoginUtils.getInstance().dissmis();
                // The uid is read before signing out and closing, so GameConfig.onDele receives
                // the id of the account that was deleted.
                String uid = MMKVUtils.getInstance().getDev("GameUid");
                LoginUtils.getInstance().firebaseSignOut();
                dismiss();
                GameConfig.getInstance().onDele(uid);
            }

            @Override
            public void onFail(String msg) {
                LoginUtils.getInstance().dissmis();
                // A transport failure and an error code both show the same network toast and leave
                // this dialog open.
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            }

            @Override
            public void onCode(int code) {
                LoginUtils.getInstance().dissmis();
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            }
        });
    }
}
