/*
 * Builds a white, centred vertical layout in code from the InitBean parsed out of the json extra:
 * a title, the reminder text and a button that opens the store address in a view intent. Back
 * presses are ignored, so the activity stays until the app itself leaves it.
 */
package com.lg.starboom.login.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.InitBean;
import com.lg.starboom.config.LogUtils;

/** Forced update from the init answer (`json` extra): title, text and a button to the store; back does not close it. */
public class UpdateDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass the init answer as JSON; every field below is read from initBean
        // without a null check.
        final InitBean initBean = JSON.parseObject(getIntent().getStringExtra("json"), InitBean.class);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#333333"));
        title.setText(initBean.getForcedUpdateTitle());
        TextView text = new TextView(this);
        text.setTextColor(Color.parseColor("#333333"));
        text.setPadding(0, 32, 0, 32);
        text.setText(initBean.getForcedUpdateRemindText());
        Button button = new Button(this);
        String buttonText = initBean.getForcedUpdateButtonText();
        // A null or empty button text falls back to the update_bt string resource.
        button.setText(buttonText == null || buttonText.isEmpty() ? getString(R.string.update_bt) : buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.Log("更新::" + initBean.getForcedUpdateStoreJumpUrl());
                // Each tap starts the intent again, and this activity stays open behind the store.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(initBean.getForcedUpdateStoreJumpUrl())));
            }
        });
        root.addView(title);
        root.addView(text);
        root.addView(button);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
    }
}
