/*
 * Sets up each test's process before the app starts. TestApp clears SETTINGS, points the config
 * URL at the local server, clears singletons and starts the server, and only then runs
 * ExampleApplication's startup. The app's resources and TestActivity's resources are wrapped so
 * that getText answers from SETTINGS first, which lets a test pick a setting before or after
 * launch. startHost waits until the config has loaded, and launch builds the activity and keeps
 * its SDK object. The helpers let tests wait on background work by draining the main looper in a
 * loop.
 */
package com.lg.starboom;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Looper;

import com.lg.starboom.config.GameConfig;
import com.lg.starboom.example.ExampleActivity;
import com.lg.starboom.example.ExampleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.StandInServer;
import com.beltavo.sdk.SDKMgr.SDKLoongCheer2Android;
import com.kymjs.rxvolley.RxVolley;

import okhttp3.OkHttpClient;

/**
 * The example host under Robolectric with the stand-in server: a fresh SDK (singletons reset) for
 * each test, settings (string resources) switched through SETTINGS, and waits on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostTestBase.TestApp.class)
public abstract class HostTestBase {
    /**
     * Maps string resource ids to override values. TestApp.onCreate clears it, and Robolectric
     * creates the application again for each test, so values never carry from one test to the
     * next.
     */
    public static final Map<Integer, String> SETTINGS = new HashMap<>();
    /** The stand-in server's port; -Dstandin.port lets runs side by side use their own. */
    static final int PORT = Integer.getInteger("standin.port", 18080);
    protected StandInServer server;
    protected TestActivity activity;
    protected SDKLoongCheer2Android sdk;

    public static class TestApp extends ExampleApplication {
        private Resources resources;

        @Override
        public void onCreate() {
            SETTINGS.clear();
            // Set before super.onCreate, so the app's first config request goes to the local
            // server.
            SETTINGS.put(R.string.sg_config_url, "http://localhost:" + PORT + "/config");
            // Runs before the app's own startup, so ExampleApplication builds new SDK instances
            // instead of reusing the previous test's.
            resetSingletons();
            try {
                // The server must be listening before super.onCreate, because the app requests its
                // config during startup.
                StandInServer.start(PORT, "standin-sign-key");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        @Override
        public Resources getResources() {
            // The wrapper is built once and cached, so every caller sees the same SETTINGS-aware
            // Resources.
            return resources == null ? resources = withSettings(super.getResources()) : resources;
        }
    }

    public static class TestActivity extends ExampleActivity {
        private Resources resources;

        @Override
        public Resources getResources() {
            return resources == null ? resources = withSettings(super.getResources()) : resources;
        }
    }

    static Resources withSettings(Resources base) {
        // Only getText is overridden. Android's getString reads through getText, so
        // activity.getString also honours SETTINGS.
        Resources resources = new Resources(base.getClassLoader()) {
            @Override
            public CharSequence getText(int id) {
                String value = SETTINGS.get(id);
                return value != null ? value : super.getText(id);
            }
        };
        // Sharing the base implementation keeps every other lookup, such as layouts and ids, the
        // same as the unwrapped resources.
        resources.setImpl(base.getImpl());
        return resources;
    }

    /** Drops every singleton of the SDK and of the stand-ins, so each test starts as a new process would. */
    static void resetSingletons() {
        List<String> names = new ArrayList<>();
        for (String root : new String[]{"src/main/java", "stubs/src/main/java"}) {
            // Paths are relative to the working directory, so the tests must run from the module
            // folder. Example: com/lg/starboom/networke/ApiResult.java loses its last five
            // characters (".java") and becomes com.lg.starboom.networke.ApiResult.
            try (Stream<Path> files = Files.walk(Paths.get(root))) {
                files.filter(p -> p.toString().endsWith(".java")).forEach(p -> {
                    String rel = Paths.get(root).relativize(p).toString();
                    names.add(rel.substring(0, rel.length() - 5).replace(File.separatorChar, '.'));
                });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String name : names) {
            try {
                // Loading with initialize false runs no static initializers. Only class names that
                // match file names are tried.
                Class<?> c = Class.forName(name, false, HostTestBase.class.getClassLoader());
                for (Field f : c.getDeclaredFields()) {
                    // Only static non-final fields whose type is the class itself are cleared,
                    // which is the getInstance pattern. Static lists such as EVENTS are not
                    // touched.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a class that does not load holds no singleton
            }
        }
    }

    @Before
    public void startHost() throws Exception {
        server = StandInServer.start(PORT, "standin-sign-key");
        // Config loads in the background, so tests start only once GameConfig has a configBean.
        waitFor(() -> GameConfig.getInstance().getConfigBean() != null);
    }

    /** Lets the requests a test started answer within it, not in the next test. */
    @After
    public void settle() throws Exception {
        Field field = RxVolley.class.getDeclaredField("CLIENT");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        // Both conditions are needed, because a finished HTTP call still posts its answer to the
        // main looper.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected TestActivity launch() {
        // setupActivity runs the activity through create, start and resume before the SDK object
        // is read from it.
        activity = Robolectric.setupActivity(TestActivity.class);
        sdk = activity.sdk;
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds. Each round drains the main looper so posted answers run,
        // checks the condition, then sleeps 10 ms to let network threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The CallLua calls of that name, as "name json". */
    protected List<String> lua(String name) {
        List<String> found = new ArrayList<>();
        for (String call : sdk.calls) {
            if (call.startsWith(name + " ")) {
                found.add(call);
            }
        }
        return found;
    }

    protected DialogFragment dialog(String tag) {
        // Answers null once the dialog of that tag has been dismissed, which tests use to check
        // that a dialog closed.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
