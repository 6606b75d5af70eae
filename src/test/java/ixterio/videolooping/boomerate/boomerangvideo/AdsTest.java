/*
 * Drives the app's ad flow under Robolectric. Opening the video list from the start screen must
 * show the start screen's interstitial exactly once. The list must place a banner and keep its own
 * interstitial, and going back from the start screen must open the back screen with a native ad. A
 * second test checks the JSON writer.
 */
package ixterio.videolooping.boomerate.boomerangvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.data.AdIdJsonWriter;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityBack;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityStart;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityVideoList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void startInterstitialIsShownWhenTheListOpens() throws Exception {
        TestApp.grantStorage();
        ActivityStart home = (ActivityStart) TestApp.launch();
        assertNotNull("native ad kept", home.nativeAd);
        // A one-element array lets the anonymous callback count shows, since it can capture only
        // final locals.
        final int[] shown = new int[1];
        // The counting callback is set before the tap, so a show that the tap triggers is counted.
        home.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0]++;
            }
        });
        TestApp.click(home, R.id.iv_start);
        ActivityVideoList list = TestApp.next(home, ActivityVideoList.class);
        assertEquals(1, shown[0]);

        FrameLayout banner = list.findViewById(R.id.adMobView);
        assertTrue("banner placed by its listener", banner.getChildAt(0) instanceof AdView);
        assertNotNull(list.interstitialAd);

        home.onBackPressed();
        assertNotNull(TestApp.next(home, ActivityBack.class).nativeAd);
    }

    @Test
    public void adDataHelpers() throws Exception {
        JSONObject json = new JSONObject();
        new AdIdJsonWriter("ad-7").writeTo(json);
        assertEquals("ad-7", json.getString("ms"));
    }
}
