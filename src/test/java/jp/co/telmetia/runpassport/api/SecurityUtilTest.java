/*
 * Checks that SecurityUtil.encrypt and decrypt round-trip a string containing non-ASCII characters
 * under the Robolectric application context, and that decrypt returns null for text it did not
 * produce.
 */
package jp.co.telmetia.runpassport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityUtilTest {

    @Test
    public void encryptsForThisInstallAndRefusesForeignText() {
        Context context = RuntimeEnvironment.getApplication();
        String secret = "uid:secret-トークン";
        // The sealed form must differ from the input and decrypt back to it exactly.
        String sealed = SecurityUtil.encrypt(context, secret);
        assertNotEquals(secret, sealed);
        assertEquals(secret, SecurityUtil.decrypt(context, sealed));
        // text that was not encrypted under this install does not decrypt
        assertNull(SecurityUtil.decrypt(context, "AAAAAAAAAAAAAAAAAAAAAA=="));
    }
}
