// Stand-in for the Google Mobile Ads SDK, which is not served here: it serves a blank ad for every
// request, with no network, answering each load on the main looper after the load call returns.
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zze {
    public static void zzb(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
