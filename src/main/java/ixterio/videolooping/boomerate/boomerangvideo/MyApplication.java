/*
 * Application subclass whose startup creates the app-open ad manager, which then registers itself
 * for lifecycle events.
 */
package ixterio.videolooping.boomerate.boomerangvideo;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
