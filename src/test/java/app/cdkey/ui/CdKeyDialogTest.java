/*
 * Robolectric test of the redeem-code dialog: it replaces ServiceLocator's redeem service with a
 * recorder, wires the dialog's listener to RedeemHelper and presses the confirm button by calling
 * onClick with a view carrying its id. An empty field must only raise a toast, while a filled one
 * must reach the service's start and register calls.
 */
package app.cdkey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.callbacks.RedeemTag;
import app.notify.registry.ServiceLocator;
import app.notify.registry.service.RedeemService;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zf.myds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {

    @Test
    public void emptyCodeIsRefusedAndACodeReachesTheRedeemService() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        // The recorder logs the code given to start and the request code given to register; it is
        // set back to null at the end so other tests do not see it.
        ServiceLocator.redeemService = new RedeemService() {
            public void start(Context c, String code) { calls.add(code); }
            public void register(int requestCode, RedeemTag tag) { calls.add("" + requestCode); }
            public void notifyResult(boolean success, String data) { }
        };
        CdKeyDialog dialog = new CdKeyDialog(context, 0);
        dialog.setListener(code -> RedeemHelper.getInstance().redeem(context, code));
        // The test supplies the input field itself and fills it between the two clicks.
        dialog.mEditText = new EditText(context);
        View ok = new View(context);
        // onClick dispatches on the view id, so a bare View with id qwn acts as the confirm
        // button.
        ok.setId(R.id.qwn);
        dialog.onClick(ok);
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(calls.isEmpty());
        dialog.mEditText.setText("GIFT-1");
        dialog.onClick(ok);
        // The order shows start received the code before register was called with request code
        // 100.
        assertEquals(Arrays.asList("GIFT-1", "100"), calls);
        ServiceLocator.redeemService = null;
    }
}
