/*
 * Shows a privacy policy web page in a WebView, with a custom back icon and no title bar. The
 * WebView loads http and https navigation itself and hands any other URL scheme to an external app
 * through a view intent. Load errors are reported as a short toast. The menu overrides only
 * delegate to the superclass, except that the home item also finishes the screen.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import ixterio.videolooping.boomerate.boomerangvideo.R;

public class ActivityPrivacy extends Activity {

    public WebView wvPrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacypolicy);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityPrivacy.this.finish();
            }
        });
        wvPrivacyPolicy = (WebView) findViewById(R.id.wvPrivacyPolicy);

        WebSettings webSettings = wvPrivacyPolicy.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // An initial scale of 1, together with overview mode and a wide viewport, makes the page
        // open zoomed out to fit the screen width.
        wvPrivacyPolicy.setInitialScale(1);
        wvPrivacyPolicy.getSettings().setLoadWithOverviewMode(true);
        wvPrivacyPolicy.getSettings().setUseWideViewPort(true);
        wvPrivacyPolicy.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wvPrivacyPolicy.setScrollbarFadingEnabled(true);
        // Pinch zoom stays available, while the on-screen zoom buttons are hidden.
        wvPrivacyPolicy.getSettings().setBuiltInZoomControls(true);
        wvPrivacyPolicy.getSettings().setDisplayZoomControls(false);


        wvPrivacyPolicy.setWebViewClient(new WebViewClient() {


            // This overload receives the error's description text, which is shown directly as the
            // toast text.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(ActivityPrivacy.this, description, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web addresses itself. Returning true below
                // tells it the URL was dealt with elsewhere, so it does not try to load it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Non-web links are handed to whatever app handles their scheme
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    ActivityPrivacy.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles the scheme; the page stays as it is.
                }
                return true;
            }
        });
        wvPrivacyPolicy.loadUrl("https://privacy-policy.example/");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The home item closes the screen, and the call still falls through to the superclass
            // for its own handling.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
