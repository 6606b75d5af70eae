/*
 * Home screen whose buttons open the video list, the creations list, the policy page, this app's
 * store listing or the developer's store page, or share a launcher image. The three
 * storage-dependent buttons record which one was tapped in pendingAction. From Android M onward
 * they run a Dexter permission request whose callback reads that value to finish the action; below
 * M they act at once. An interstitial ad and a native ad start loading in onCreate, and the
 * interstitial is shown right after moving to the video list or creations screen. Back opens
 * ActivityBack rather than leaving.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import app.listeners.InterstitialLoadCallback;
import app.listeners.StartNativeAdListener;
import app.listeners.StartAdListener;

public class ActivityStart extends BaseActivity implements View.OnClickListener {

    public NativeAd nativeAd;

    /**
     * Records which storage action is waiting for permission: 1 opens the video list, 2 the
     * creations screen, and 3 shares the image; other values do nothing. It is set on each tap
     * before the permission request and read in its callback.
     */
    public int pendingAction;

    /**
     * Last URI built by shareImage for the shared PNG.
     */
    public Uri imageUri;

    /**
     * Stays null until it is assigned, and showInterstitialAd does nothing while it is null.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; it opens ActivityBack on top instead.
        startActivity(new Intent(this, ActivityBack.class));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_creation:
                pendingAction = 2;
                // Runtime permission checks apply from Android M onward, so there the action waits
                // for the permission callback. On older versions the permissions come with
                // installation, and the screen opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission();
                    return;
                }
                startActivity(new Intent(this, ActivityCreation.class));
                showInterstitialAd();
                return;
            case R.id.iv_share:
                pendingAction = 3;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission();
                    return;
                } else {
                    shareImage();
                    return;
                }
            case R.id.iv_start:
                pendingAction = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission();
                    return;
                }
                startActivity(new Intent(this, ActivityVideoList.class));
                showInterstitialAd();
                return;
            case R.id.ll_moreapp:
                // Only an active, connected network counts. With no network info at all, the
                // no-connection toast is shown.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (Boolean.valueOf(activeNetworkInfo != null && activeNetworkInfo.isConnected()).booleanValue()) {
                    Uri parse = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, parse);
                    try {
                        startActivity(goMarket);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.ll_policy:
                Intent intent = new Intent(ActivityStart.this, ActivityPrivacy.class);
                startActivity(intent);
                return;
            case R.id.ll_rate:
                // Opens this app's own store listing, built from the package name. If no app can
                // handle the link, a toast is shown instead.
                Intent goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                try {
                    startActivity(goMarket);
                    return;
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_start);

        // Starts loading the interstitial now so it can be ready when the user moves on.
        // InterstitialLoadCallback receives the result along with this activity.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialLoadCallback(this));

        // Same native ad setup as on the share screen, with the video muted. StartNativeAdListener
        // gets the ad, and StartAdListener gets its callbacks.
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forNativeAd(new StartNativeAdListener(this));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new StartAdListener(this))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

        ((LinearLayout) findViewById(R.id.ll_policy)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_rate)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_moreapp)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_start)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_creation)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_share)).setOnClickListener(this);
    }

    public void requestStoragePermission() {
        // Asks for read and write external storage together. The rationale hook just continues the
        // request without showing an explanation.
        Dexter.withActivity(this)
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new MultiplePermissionsListener() {
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // The pending action runs only when both permissions are granted. If
                        // either is denied, the tap has no effect.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            if (pendingAction == 1) {
                                startActivity(new Intent(ActivityStart.this, ActivityVideoList.class));
                                showInterstitialAd();
                                return;
                            } else if (pendingAction == 2) {
                                startActivity(new Intent(ActivityStart.this, ActivityCreation.class));
                                showInterstitialAd();
                                return;
                            } else if (pendingAction == 3) {
                                shareImage();
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                }).check();
    }

    public final void shareImage() {
        // Decodes the launcher foreground image and writes it as a PNG at quality 100 to image.png
        // in the external cache directory, overwriting the previous copy each time.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_foreground);
        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // A write failure is rethrown unchecked, so the share intent is never built.
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From Android M onward the image is sent as a FileProvider content URI, while older
        // versions get a plain file URI. The chooser lets the user pick the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, "ixterio.videolooping.boomerate.boomerangvideo.provider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            // Shown over the screen that was just started, since callers start the next activity
            // first.
            interstitialAd.show(this);
        }
    }
}
