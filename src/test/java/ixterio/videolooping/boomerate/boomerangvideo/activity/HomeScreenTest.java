/*
 * Robolectric tests of the home screen and the screens it opens. Each test launches the home
 * activity through TestApp.launch, clicks a view, and reads the next started intent, the latest
 * toast or the opened activity. Storage is granted first where a button needs it. Where the test
 * needs a failure, it removes the network or turns on Robolectric's activity check so that the
 * failure branch runs. The back, rate, privacy and share flows are checked down to the intents
 * they send.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import static ixterio.videolooping.boomerate.boomerangvideo.TestApp.click;
import static ixterio.videolooping.boomerate.boomerangvideo.TestApp.idle;
import static ixterio.videolooping.boomerate.boomerangvideo.TestApp.launch;
import static ixterio.videolooping.boomerate.boomerangvideo.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.TestApp;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The Play listing for this package; both the share text and the rate button must use exactly
     * this URL.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=ixterio.videolooping.boomerate.boomerangvideo";

    @Test
    public void startOpensVideoListAndCreationOpensCreations() throws Exception {
        // Granting storage first lets the permission check pass at once, so the start button opens
        // the list directly.
        TestApp.grantStorage();
        Activity home = launch();
        click(home, R.id.iv_start);
        assertEquals(ActivityVideoList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.iv_creation);
        assertEquals(ActivityCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOpensNothing() throws Exception {
        // Without a grant, tapping start opens Dexter's permission screen instead of the list.
        Activity home = launch();
        click(home, R.id.iv_start);
        DexterActivity dexter = next(home, DexterActivity.class);
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Answers for both storage permissions, with one granted and one denied, so the request as
        // a whole is not fully granted.
        dexter.onRequestPermissionsResult(42, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        // Drains every intent the home screen started. Intents without a component are allowed,
        // but none may target the video list.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null
                    || !ActivityVideoList.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void shareWritesLauncherImageAndOffersItWithStoreLink() throws Exception {
        TestApp.grantStorage();
        Activity home = launch();
        click(home, R.id.iv_share);
        // The launcher image must have been written as a non-empty image.png in the external cache
        // folder before the chooser opens.
        File image = new File(home.getExternalCacheDir(), "image.png");
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's FileProvider authority rather than a raw file
        // path.
        assertEquals("ixterio.videolooping.boomerate.boomerangvideo.provider", uri.getAuthority());
        try (java.io.InputStream served = home.getContentResolver().openInputStream(uri)) {
            // Reading the URI back through the content resolver must yield as many bytes as the
            // cached file.
            assertEquals(image.length(), served.readAllBytes().length);
        }
    }

    @Test
    public void moreAppsOpensDeveloperPageOnlineAndToastsOffline() throws Exception {
        Activity home = launch();
        click(home, R.id.ll_moreapp);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same button must start nothing and show the offline toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(home, R.id.ll_moreapp);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensStoreListingOrToastsWithoutStore() throws Exception {
        Activity home = launch();
        click(home, R.id.ll_rate);
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());

        // Back from home opens ActivityBack, whose rate button is checked below.
        home.onBackPressed();
        ActivityBack back = next(home, ActivityBack.class);
        // With this check on, starting an intent that no installed activity resolves fails, so the
        // Play-store intent throws and the rate button shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(back, R.id.tv_rateus);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyKeepsWebLinksAndHandsOthersOn() throws Exception {
        Activity home = launch();
        click(home, R.id.ll_policy);
        ActivityPrivacy privacy = next(home, ActivityPrivacy.class);
        WebView webView = privacy.findViewById(R.id.wvPrivacyPolicy);
        // The policy page is loaded in the in-app WebView on open.
        assertEquals("https://privacy-policy.example/", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false lets the WebView load an https link itself. For mailto, true is returned
        // and the link is handed to another activity as its data.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/terms"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        assertEquals("mailto:someone@example.org", shadowOf(privacy).getNextStartedActivity().getDataString());

        // The toolbar's up button (android.R.id.home) finishes the privacy screen.
        privacy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backOffersExitOrCancel() throws Exception {
        // Both dialog answers finish ActivityBack; the test checks only that, not what happens to
        // home after the yes answer.
        Activity home = launch();
        home.onBackPressed();
        ActivityBack back = next(home, ActivityBack.class);
        click(back, R.id.tv_cancel);
        assertTrue(back.isFinishing());

        home.onBackPressed();
        back = next(home, ActivityBack.class);
        click(back, R.id.tv_yes);
        assertTrue(back.isFinishing());
    }
}
