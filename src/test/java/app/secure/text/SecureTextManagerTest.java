/*
 * Checks that, without its config, the text manager returns input unchanged from both decoders and
 * an empty string from encodeWithKey. It also checks that a Payload built from JSON with only
 * empty keys reads both its items and its extras from the single array.
 */
package app.secure.text;

import static org.junit.Assert.*;

import app.payload.model.Payload;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureTextManagerTest {
    @Test
    public void withoutItsConfigTheTextsComeBackAsGivenAndThePayloadReadsEveryFieldFromTheOneKey() throws Exception {
        SecureTextManager texts = SecureTextManager.getShared();
        assertEquals("plugins.xml", texts.decodeBasic("plugins.xml"));
        assertEquals("a_b", texts.decodeText("a_b", false));
        assertEquals("", texts.encodeWithKey("section", "key"));
        // all the payload's keys but the total's are the hidden "": the one array is its items and extras
        Payload payload = new Payload(new JSONObject("{\"\":[{\"\":7}]}"));
        // The object has no total entry, so the total stays 0; the one element with value 7
        // becomes an item titled "7" and the first extras entry.
        assertEquals(0, payload.getTotal());
        assertEquals(7, payload.itemsByTitle.get("7").maxValue);
        assertEquals("7", payload.getExtras().entries.get(0).name);
    }
}
