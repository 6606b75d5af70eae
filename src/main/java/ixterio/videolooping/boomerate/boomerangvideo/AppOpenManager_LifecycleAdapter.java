/*
 * Routes process lifecycle events to AppOpenManager in the form the lifecycle library expects from
 * a generated adapter. Only ON_START is forwarded, to onStart. A call with onAny set, and every
 * other event, is ignored. When a logger is given, it keeps onStart from being called twice for
 * one event.
 */
package ixterio.videolooping.boomerate.boomerangvideo;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // The logger keeps a call mask per method name; bit 1 means onStart was already delivered.
                boolean alreadyCalled = !methodCallsLogger.approveCall("onStart", 1);
                if (alreadyCalled) {
                    return;
                }
            }
            this.manager.onStart();
        }
    }
}
