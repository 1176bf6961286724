/*
 * Runs a short auto-login countdown. initView fills in the account label from the stored login
 * type and schedules the first handler tick. Each tick lowers secondsLeft and reschedules itself
 * until it reaches zero, then dismisses the dialog and calls tokenLogin. Tapping the switch
 * control cancels the pending tick, signs out, closes the dialog and may open LoginDialog.
 * secondsLeft is shared between the handler and the label and only the handler changes it.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;

public class ActivionDialog extends BaseDialog {

    private TextView aSwfitch;
    private TextView aTime;
    private TextView aNum;
    /**
     * Starting at 3 with 1000 ms ticks, tokenLogin runs about three seconds after initView: 3→2
     * reschedules, 2→1 reschedules, 1→0 dismisses and logs in.
     */
    private int secondsLeft = 3;

    public ActivionDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.actionlogin_layout, container, false);
    }

    @Override
    protected void initView() {
        aNum = mView.findViewById(R.id.a_num);
        aTime = mView.findViewById(R.id.a_time);
        aSwfitch = mView.findViewById(R.id.a_swfitch);
        aSwfitch.setOnClickListener(this);

        // The label suffix follows loginType. For Email the stored EADD wins unless it is "Nul" or
        // empty, in which case Emailnum is used. Any type other than the four listed leaves
        // accountText empty, so the label ends with ":" alone.
        String loginType = MMKVUtils.getInstance().getDev("loginType");
        String accountText="";
        if (loginType.equals("Email")){
            String eadd = MMKVUtils.getInstance().getDev("EADD");
            if (eadd.equals("Nul") || eadd.equals("")){
               accountText= MMKVUtils.getInstance().getDev("Emailnum");
            }else {
                accountText=eadd;
            }
        }else if (loginType.equals("Guest")){
            accountText=GameConfig.getInstance().getResourcesStr(R.string.guset_tx_tip);
        }else if (loginType.equals("Google")){
            accountText=GameConfig.getInstance().getResourcesStr(R.string.google_tx);
        }else if (loginType.equals("Facebook")){
            accountText=GameConfig.getInstance().getResourcesStr(R.string.facebook_tx);
        }

        aNum.setText(GameConfig.getInstance().getResourcesStr(R.string.user_number)+":"+accountText);
        // Only this first tick is scheduled here and every later one is posted by the handler
        // itself, so at most one message 17 is pending at a time.
        handler.sendEmptyMessageDelayed(17,1000);
    }

    @Override
    protected void onBlack() {

    }

    @Override
    protected void onBtClike(View view) {
        // Removing the pending message 17 first stops the countdown, so tokenLogin cannot fire
        // after the user has chosen to switch accounts.
        handler.removeMessages(17);
        LoginUtils.getInstance().firebaseSignOut();
        dismiss();
        // LoginDialog opens only when the sg_login resource string is not "true". Otherwise the
        // user is left with no dialog after sign-out.
        if (!GameConfig.getInstance().getResourcesStr(R.string.sg_login).equals("true")){
        LoginDialog loginDialog=new LoginDialog(fragmentManager);
        loginDialog.show(fragmentManager,"login");}
    }

    // Countdown: ticks once per second, then logs in with the stored token
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==17){
                secondsLeft--;
                if (secondsLeft<=0){
                    // dismissAllowingStateLoss is used because this runs from a delayed message
                    // that may arrive after the host saved its state, where a plain dismiss would
                    // throw.
                    dismissAllowingStateLoss();
                    LoginManger.getInstance().tokenLogin();
                }else {
                    handler.sendEmptyMessageDelayed(17,1000);
                }
                // The label update also runs on the final tick, so it briefly shows "  0" while
                // the dialog closes.
                GameConfig.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aTime.setText("  "+secondsLeft);
                    }
                });

            }
        }
    };
}
