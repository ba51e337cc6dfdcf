/*
 * Checks that SkuDetails takes productId from a JSON object and falls back to an empty string when
 * the field is absent. toString keeps the raw JSON after a "SkuDetails:" prefix. A top-level array
 * or non-JSON text throws JSONException.
 */
package com.elrador.fmradio.lite.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.junit.Test;

public class SkuDetailsTest {
    @Test
    public void readsProductIdAndKeepsTheJson() throws JSONException {
        String json = "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"$1.99\"}";
        SkuDetails sku = new SkuDetails("inapp", json);
        assertEquals("remove_ads", sku.getProductId());
        assertEquals("SkuDetails:" + json, sku.toString());
        assertEquals("", new SkuDetails("inapp", "{}").getProductId());
    }

    @Test
    public void refusesTextThatIsNotAnObject() {
        assertThrows(JSONException.class, () -> new SkuDetails("inapp", "[\"remove_ads\"]"));
        assertThrows(JSONException.class, () -> new SkuDetails("inapp", "not json"));
    }
}
