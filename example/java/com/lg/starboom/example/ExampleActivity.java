/*
 * Hosts the SDK adapter: onCreate applies the theme, then gives the adapter a name, an empty JSON
 * settings object and this activity. Results from activities the SDK launches, and the back press,
 * are passed on instead of being handled here.
 */
package com.lg.starboom.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltavo.sdk.SDKMgr.SDKLoongCheer2Android;
import com.lg.starboom.config.StarboomManger;

import org.json.JSONObject;

/**
 * The host game's Activity, reduced to the SDK's part: it creates the Lua adapter, starts it and
 * forwards activity results and the back press.
 */
public class ExampleActivity extends Activity {
    /**
     * Public so the example run can call Login and read the adapter's recorded calls directly.
     */
    public final SDKLoongCheer2Android sdk = new SDKLoongCheer2Android();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        try {
            sdk.InitSDK("example", new JSONObject(), this);
        } catch (Exception e) {
            // A failed init is rethrown unchecked, so the activity never comes up
            // half-initialised.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is skipped, so what happens is left to the manager.
        StarboomManger.getInstance().onBackPressed();
    }
}
