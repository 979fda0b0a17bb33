package com.dalretec.example;

import android.app.Application;

import com.dalretec.library.Dalretec;

/**
 * The host app's part: start the feedback library once, with the key and secret of this app.
 */
public class ExampleApplication extends Application {

    public static final String APP_KEY = "example-app-key";
    public static final String APP_SECRET = "example-app-secret";

    @Override
    public void onCreate() {
        super.onCreate();
        Dalretec.start(this, APP_KEY, APP_SECRET);
    }
}
