/*
 * Holds a raw product JSON string, parsing it once to keep its productId.
 */
package com.elrador.fmradio.lite.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String productId;
    String json;

    public SkuDetails(String itemType, String json) throws JSONException {
        this.json = json;
        JSONObject o = new JSONObject(this.json);
        // A missing productId yields an empty string; only malformed JSON throws.
        this.productId = o.optString("productId");
    }

    public String getProductId() {
        return this.productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }

}
