/*
 * Exposes one static AtomicLong shared by all instances; the constructor takes a context, URI and
 * map but keeps none.
 */
package ads.data;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class AdRequestTracker {
    public static final AtomicLong idCounter = new AtomicLong();

    public AdRequestTracker(AdContext adContext, Uri uri, Map map) {
    }
}
