/*
 * Writes the stored ad ID into a JSONObject under key "ms"; a JSONException from the put is caught
 * and passed to zze.zzb instead of propagating.
 */
package ads.data;

import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdIdJsonWriter implements JsonPayload {
    public final String adId;

    @Override
    public final void writeTo(Object obj) {
        // Any argument that is not a JSONObject throws ClassCastException here.
        JSONObject jSONObject = (JSONObject) obj;
        try {
            jSONObject.put("ms", this.adId);
        } catch (JSONException e) {
            zze.zzb("Failed putting Ad ID.", e);
        }
    }

    public AdIdJsonWriter(String str) {
        this.adId = str;
    }
}
