/*
 * Gives the SDK the application at process start, before any activity, so its settings load and
 * its config fetch begins early.
 */
package com.lg.starboom.example;

import android.app.Application;

import com.lg.starboom.config.StarboomManger;

/**
 * The host game's Application, reduced to the SDK's part.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StarboomManger.getInstance().initApplication(this);
    }
}
