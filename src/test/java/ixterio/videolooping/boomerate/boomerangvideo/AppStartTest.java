/*
 * Launches the manifest's launcher activity and checks that it runs under MyApplication. It then
 * prints a text outline of the home screen's views and requires the ids of the six home controls
 * in that outline.
 */
package ixterio.videolooping.boomerate.boomerangvideo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityStart;

/**
 * Starts the app as Android does: the launcher activity of the manifest, created through
 * MyApplication. Prints what the home screen shows (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherActivityStartsThroughMyApplication() throws Exception {
        Activity activity = TestApp.launch();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(activity instanceof ActivityStart);
        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("Home screen of " + activity.getClass().getSimpleName() + ":\n" + screen);
        // Each id must appear in the form " #name", which describe writes for views that have an
        // app resource id.
        for (String id : new String[]{"iv_start", "iv_creation", "iv_share", "ll_rate", "ll_moreapp", "ll_policy"}) {
            assertTrue(id, screen.toString().contains("#" + id));
        }
    }

    private static void describe(View view, StringBuilder out) {
        // Only ids from 0x7f000000 up are named, the range Android gives the app's own resources.
        // Framework ids and ids without a resource name are skipped, rather than making
        // getResourceEntryName throw.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000 && view.getId() < 0x80000000L) {
            String id = view.getResources().getResourceEntryName(view.getId());
            out.append(view.getClass().getSimpleName()).append(" #").append(id);
            CharSequence words = view.getContentDescription();
            out.append(words == null ? "" : " \"" + words + "\"").append('\n');
        }
        // TextViews without an id print their text instead, so plain labels still show up in the
        // outline.
        if (view instanceof TextView && view.getId() == View.NO_ID) {
            out.append("  text \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
