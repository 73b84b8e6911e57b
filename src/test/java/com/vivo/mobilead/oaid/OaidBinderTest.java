/*
 * Checks four OAID proxy interfaces against a local Binder that replies like a vendor service. It
 * also checks that IdentifierManager returns no id when no provider answers. Each asInterface
 * wraps the Binder, and each proxy call sends a transaction whose reply onTransact fills: 1 for
 * the chosen support code and the id string for every other code.
 */
package com.vivo.mobilead.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.vivo.mobilead.identifier.IdentifierManager;
import com.vivo.mobilead.oaid.binder.base.OaidService;
import com.vivo.mobilead.oaid.binder.getter.OaidBinderService;
import com.vivo.mobilead.oaid.binder.getter.OaidGetterService;
import com.vivo.mobilead.oaid.binder.query.OaidQueryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidBinderTest {

    /** A vendor's OAID service: the support query's code answers 1, every other code the id. */
    private static Binder service(final int supportCode) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The no-exception header goes first because a proxy reads it from the reply
                // before the result.
                reply.writeNoException();
                if (code == supportCode) reply.writeInt(1); else reply.writeString("oaid-1");
                return true;
            }
        };
    }

    @Test
    public void proxiesReadTheIdOverABinderAndIdentifierManagerMissesTheHiddenProvider() throws Exception {
        // Support is queried with code 1 here and read back as true; getOAID uses another code and
        // reads the string.
        OaidService base = OaidService.OaidStub.asInterface(service(1));
        assertTrue(base.isSupport());
        assertEquals("oaid-1", base.getOAID());
        // This interface's support query is code 3.
        OaidBinderService getter = OaidBinderService.OaidBinderStub.asInterface(service(3));
        assertTrue(getter.isSupport());
        assertEquals("oaid-1", getter.getOAID());
        // Binder transaction codes start at FIRST_CALL_TRANSACTION (1), so code 0 never matches
        // and every call answers the id.
        assertEquals("oaid-1", OaidGetterService.OaidGetterStub.asInterface(service(0)).getOAID());
        // This interface's support query is code 2.
        OaidQueryService query = OaidQueryService.OaidQueryStub.asInterface(service(2));
        assertTrue(query.isSupported());
        assertEquals("oaid-1", query.getOaid());

        IdentifierManager ids = IdentifierManager.getInstance();
        ids.setContext(RuntimeEnvironment.getApplication());
        // With no provider to answer, the OAID is null and the status reads 2.
        assertNull(ids.getOaid());
        assertEquals(2, ids.getOaidStatus());
    }
}
