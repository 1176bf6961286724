/*
 * Drives the example host under Robolectric. A local server on port 18080 is started once, then
 * the activity is created. The run waits for the config, calls Login, waits for the login
 * fragment, clicks its guest button and waits until the adapter has recorded a call. Each wait
 * pumps the main looper, because SDK callbacks are posted there.
 */
package com.lg.starboom.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.StandInServer;

/**
 * README's start: runs the example host under Robolectric (the Android host here) against the
 * stand-in server on loopback, calls the adapter's Login as the Lua side would, then taps "guest" in
 * the login dialog. The stand-in SDKBase prints each CallLua; this prints the dialog showing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class StartExample {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(18080, "standin-sign-key");
    }

    @Test
    public void start() throws Exception {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        // The config arrives asynchronously from the config URL, and getConfigBean stays null
        // until its answer is parsed.
        waitFor(() -> GameConfig.getInstance().getConfigBean() != null);
        System.out.println("config from " + GameConfig.getInstance().getBaseKeyBean().getConfigURL());

        activity.sdk.Login(new JSONObject());
        waitFor(() -> showing(activity) != null);
        // Looked up again after the wait; it is null if the wait timed out, and the next line then
        // throws.
        Fragment login = showing(activity);
        System.out.println("showing: " + login.getClass().getSimpleName());

        login.getView().findViewById(R.id.l_guest).performClick();
        // Waits until the adapter has recorded at least one call after the guest click.
        waitFor(() -> !activity.sdk.calls.isEmpty());
        System.out.println("GetLoginType -> " + activity.sdk.GetLoginType(new JSONObject()));
    }

    private static Fragment showing(ExampleActivity activity) {
        return activity.getFragmentManager().findFragmentByTag("login");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of about 10 ms, roughly ten seconds. A condition that never holds
        // ends the loop silently, so the step after it fails instead.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
