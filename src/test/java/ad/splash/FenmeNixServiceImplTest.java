/*
 * Robolectric tests of FenmeNixServiceImpl, which gates ad placements by PromoThrottle's settings.
 * The first test seeds the enable flag, the special placements and a daily limit in PrefsStore,
 * plus an old day and count in MmkvStorage, then checks the daily cap and the close report. The
 * second reaches the service through ServiceLocator.adConfig and shows that init rereads the
 * enable flag.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AdConfigHolder;
import app.notify.registry.ServiceLocator;
import app.util.MmkvStorage;
import app.util.PrefsStore;

import android.os.Looper;

import com.settings.ConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FenmeNixServiceImplTest {

    @Test
    public void dailyCapResetsOnANewDaySpecialPlacementsPassAndReportsClose() {
        PrefsStore.putString(ConfigProvider.FILE, PromoThrottle.ENABLED, "1");
        PrefsStore.putString(ConfigProvider.FILE, PromoThrottle.SPECIAL, "home,shop");
        PrefsStore.putString(ConfigProvider.FILE, PromoThrottle.LIMIT, "1");
        // An old day with a count of 7, already over the limit of 1: init must treat today as a
        // new day and restart the count, or the first check on game below would fail.
        MmkvStorage.putString(PromoThrottle.DAY, "20000101");
        MmkvStorage.putInt(PromoThrottle.COUNT, 7);
        FenmeNixServiceImpl service = new FenmeNixServiceImpl();
        service.init();
        assertTrue(service.checkPermission(service.isAllowed("game"), "game", "slot"));
        // One logged event uses up the limit of 1, so game is refused next, while shop, which is
        // listed as special, still passes.
        service.logEvent(1, "s1");
        assertFalse(service.checkPermission(service.isAllowed("game"), "game", "slot"));
        assertTrue(service.checkPermission(service.isAllowed("shop"), "shop", "slot"));
        String[] closed = {null};
        // The close report is delivered on the main looper, so the array is read only after the
        // looper is idled.
        service.report((type, sid, fileId) -> closed[0] = type + sid + fileId, 2, "s1", "f1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2s1f1", closed[0]);
    }

    /** AdSdk.queryAdFlag's path: the module that the start registered, asked as AdSdk asks it. */
    @Test
    public void adFlagQueryReachesTheStartedModule() {
        AdConfigHolder adConfig = ServiceLocator.adConfig;
        assertTrue(adConfig instanceof FenmeNixServiceImpl);
        // Clearing the context makes the init below read its settings afresh instead of through
        // the earlier application.
        PrefsStore.context = null; // PayManager's start points it at an earlier test's application
        adConfig.init();
        assertFalse(adConfig.allowShow(adConfig.isEnabled("ch"), "ch", "slot"));
        PrefsStore.putString(ConfigProvider.FILE, PromoThrottle.ENABLED, "1");
        // init is called again because the enable flag takes effect at init, not on each allowShow
        // call.
        adConfig.init();
        assertTrue(adConfig.allowShow(adConfig.isEnabled("ch"), "ch", "slot"));
    }
}
