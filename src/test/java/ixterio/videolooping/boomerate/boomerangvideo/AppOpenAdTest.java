/*
 * Checks the app-open ad cycle. AppOpenManager loads an ad when the first activity starts. After
 * the app goes to the background and comes back, the ad is shown and dismissed, which leaves a new
 * ad loaded and the showing flag off.
 */
package ixterio.videolooping.boomerate.boomerangvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityStart;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void adLoadsOnFirstStartAndShowsWhenTheAppComesBack() {
        // Android's part: the manifest's initializer provider runs before the first activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "ixterio.videolooping.boomerate.boomerangvideo.lifecycle-process");
        Application application = RuntimeEnvironment.getApplication();
        // AppOpenManager is found among the application's registered activity lifecycle callbacks,
        // which are read by reflection because that list is a private field.
        List<?> callbacks = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        AppOpenManager manager = (AppOpenManager) callbacks.stream()
                .filter(callback -> callback instanceof AppOpenManager).findFirst().get();
        assertNull(manager.appOpenAd);

        ActivityController<ActivityStart> home = Robolectric.buildActivity(ActivityStart.class,
                new Intent(application, ActivityStart.class)).setup();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull("loaded on the first start", first);

        home.pause().stop();
        // ProcessLifecycleOwner posts its process stop with a delay, so idling for a second lets
        // the app count as backgrounded before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        // assertNotSame shows the dismissed ad was not kept: on dismissal the callback nulls the
        // field and loads a fresh ad.
        assertNotSame("the shown ad was dropped and a new one loaded", first, manager.appOpenAd);
    }
}
