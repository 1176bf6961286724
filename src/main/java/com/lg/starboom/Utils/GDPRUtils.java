/*
 * Resolves GDPR consent. A stored answer is returned at once; otherwise a non-cancelable
 * two-button dialog on the current activity asks. answer stores the choice before passing it to
 * the callback, so later calls skip the dialog.
 */
package com.lg.starboom.Utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lg.starboom.R;
import com.lg.starboom.callback.GdprCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;

/** Asks the GDPR consent once, keeps the answer ("GDPR": "1"/"0") and reports it. */
public class GDPRUtils {
    private static GDPRUtils gdprUtils;

    public static GDPRUtils getInstance() {
        if (gdprUtils == null) {
            gdprUtils = new GDPRUtils();
        }
        return gdprUtils;
    }

    public void getGDPR(final GdprCallback gdprCallback) {
        String kept = MMKVUtils.getInstance().getDev("GDPR");
        // A stored "Nul" means no answer yet. Any other stored value counts as consent only when
        // it is exactly "1", so a stored "0" reports false without asking.
        if (!kept.equals("Nul")) {
            gdprCallback.GDPRCall(kept.equals("1"));
            return;
        }
        // Needs a current activity from initActivity. setCancelable(false) blocks back and outside
        // taps, so the user has to pick one of the two buttons.
        new AlertDialog.Builder(GameConfig.getInstance().getActivity())
                .setMessage(R.string.gdpr_tips)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(gdprCallback, true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(gdprCallback, false);
                    }
                })
                .show();
    }

    private void answer(GdprCallback gdprCallback, boolean agreed) {
        // Stored before the callback, so a getGDPR call made from inside the callback already sees
        // the answer.
        MMKVUtils.getInstance().setDev("GDPR", agreed ? "1" : "0");
        gdprCallback.GDPRCall(agreed);
    }
}
