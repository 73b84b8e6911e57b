/*
 * Robolectric tests of the payment and account flow through PayManager and the VivoPaymentSdk
 * channel. A dynamic proxy installed once as the platform's ISdkClient records every call as a
 * name plus arguments; each test then launches a fresh GameActivity, finds the channel for pay
 * type 107, drives it and reads back what reached the client with last(). State is static and
 * shared: recorded calls are cleared before each test, and PayManager's initialized flag and
 * channel list are reset so creating the activity loads and initialises the channel again. Tests
 * cover pay requests and results, the cashier result, resume-time order handling, account
 * callbacks and token, the exit dialog, role info and notice dialogs.
 */
package app.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import app.callbacks.result.AccountCallback;
import app.splash.SplashConfig;
import com.sdk.payment.VivoPaymentSdk;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.zf.myds.vivo.GameActivity;
import com.zf.myds.vivo.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The pay and account jobs from the start: the host's registries load PayDialog, which runs PayManager. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    /**
     * Static so the proxy created in the first boot keeps writing into the same list that later
     * test instances read.
     */
    static final List<Object[]> calls = new ArrayList<>();
    /**
     * Guards the one-time client installation, since init is only run while this is false.
     */
    static boolean clientSet;
    ActivityController<GameActivity> game;
    PayManager pm;
    VivoPaymentSdk sdk;

    /** The platform client records each call ({name, args}) and answers nothing. */
    @Before
    public void boot() {
        if (!clientSet) {
            clientSet = true;
            ISdkClient client = (ISdkClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISdkClient.class},
                    (p, m, a) -> {
                        calls.add(new Object[]{m.getName(), a});
                        return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    });
            SdkManager.getInitializer(SdkManager.getInstance()).init(client, RuntimeEnvironment.getApplication(), "", new HashMap<>(), null, null);
        }
        calls.clear();
        pm = PayManager.getPayManager();
        // Resetting initialized and clearing payChannels makes the activity setup below load and
        // initialise the channel afresh instead of keeping one from an earlier test.
        pm.initialized = false;
        pm.payChannels.clear();
        // The channel class name is added once; the contains check stops a duplicate being
        // appended on each boot.
        if (!PayManager.payChannelClassNames.contains(VivoPaymentSdk.class.getName())) PayManager.payChannelClassNames.add(VivoPaymentSdk.class.getName());
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // Runs the tasks posted to the main looper during setup before the channel is looked up.
        idle(0);
        // The channel is found by pay type 107, the same type the pay test sets on its order.
        sdk = (VivoPaymentSdk) pm.findChannelByType(107);
    }

    /**
     * Advances Robolectric's paused main looper by ms, running every task due in that span; 0 runs
     * only the tasks already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the argument array of the latest recorded call with this method name, or null if
     * there was none; it idles first so posted calls have been recorded.
     */
    static Object[] last(String name) {
        idle(0);
        Object[] found = null;
        for (Object[] c : calls) if (c[0].equals(name)) found = (Object[]) c[1];
        return found;
    }

    @Test
    public void activityCreateLoadsAndInitialisesTheChannel() {
        // Setup alone must leave the channel initialised, the account callback registered and
        // channel info requested.
        assertTrue(sdk.isInited());
        assertSame(game.get(), last("registerAccountCallback")[0]); // the foreground activity from its create on
        assertNotNull(last("getChannelInfo"));
    }

    @Test
    public void payStopsAtTheOrderNumberAndTheUnpaidAnswerReachesTheGame() {
        SplashConfig.getInstance().setEnableAd(false);
        sdk.saveOrderNo("");
        List<PayParams> results = new ArrayList<>(), orders = new ArrayList<>();
        pm.setPayResultListener(new PayManager.PayCallback() {
            public void onResult(PayParams p) { results.add(p); }
            public void onChannelNotified(com.paysdk.channel.pay.PayChannel c) { }
        });
        pm.addOrderListener(orders::add);
        PayParams order = new PayParams();
        order.setPayType(107);
        order.setRetryCount(600);
        // the order number's hidden date/number formats give "", whose first 4 characters cannot be taken
        assertThrows(StringIndexOutOfBoundsException.class, () -> pm.requestPay(order));
        // The SDK's pay callback is fired directly with result code 1 and no order info; the
        // result listener must get error code 1, and the order listener must have been given the
        // order itself.
        sdk.vivoPayCallback.onVivoPayResult(1, null);
        assertEquals(1, results.get(0).getErrorCode());
        assertEquals(order, orders.get(0));
    }

    @Test
    public void cashierResultThroughTheLauncherReachesTheGame() {
        List<PayParams> results = new ArrayList<>();
        pm.setPayResultListener(new PayManager.PayCallback() {
            public void onResult(PayParams p) { results.add(p); }
            public void onChannelNotified(com.paysdk.channel.pay.PayChannel c) { }
        });
        // A pending order is set so the channel has a PayParams to fill with the cashier result.
        sdk.payCallback = new PayParams();
        Bundle answer = new Bundle();
        answer.putBoolean("", true); // the answer's keys are hidden: "" holds the success flag
        // The result is delivered through the activity with request code 10086 and RESULT_OK, and
        // the listener must then see error code 0.
        shadowOf(game.get()).callOnActivityResult(10086, Activity.RESULT_OK, new Intent().putExtra("", answer));
        assertEquals(0, results.get(0).getErrorCode());
    }

    @Test
    public void firstResumeQueriesMissedOrdersAndCompletesStoredOnes() {
        PayParams order = new PayParams();
        order.setReturnUrl("r1");
        sdk.payCallback = order;
        // resumeCount 0 marks the coming resume as the first, when missed orders are queried and
        // stored ones completed.
        sdk.resumeCount = 0;
        // A pay result of code 0 with transaction t1 stores the order so the resume can report it
        // complete.
        sdk.vivoPayCallback.onVivoPayResult(0, new OrderResultInfo.Builder().transNo("t1").build());
        game.pause().resume();
        assertEquals("[t1]", String.valueOf(last("reportOrderComplete")[0]));
        assertNotNull(OrderStore.getInstance().findOrder("", "r1").status);
        // The order query is only checked after idling 5000 ms, so anything the resume schedules
        // within that span has run.
        idle(5000);
        assertNotNull(last("queryOrderResult"));
    }

    @Test
    public void accountCallbacksAndToken() {
        List<String> heard = new ArrayList<>();
        // The fully qualified name is needed because a different SdkManager is imported.
        login.account.session.SdkManager account = login.account.session.SdkManager.getInstance();
        account.registerAccountCallback(game.get(), new AccountCallback() {
            public void onDetail(String openId, String name, String token) { heard.add(name); }
            public void onLoginCancel() { heard.add("cancel"); }
            public void onLogout(int code) { heard.add("out" + code); }
        });
        // The platform callback is taken from the recorded registerAccountCallback call and fired
        // by hand: login, cancel, then logout with code 3.
        VivoAccountCallback cb = (VivoAccountCallback) last("registerAccountCallback")[1];
        cb.onVivoAccountLogin("id", "name", "tok");
        cb.onVivoAccountLoginCancel();
        cb.onVivoAccountLogout(3);
        account.setUserToken("tok");
        // requestToken must hand back the stored token; idle(2000) runs whatever it posts to the
        // main looper before the check.
        account.requestToken(heard::add);
        idle(2000);
        // Expected order: the login name, the cancel, the logout code 3, then the token.
        assertEquals("[name, cancel, out3, tok]", heard.toString());
        // Setting 2 and then 0 must end logged in, so status 0 counts as logged in here.
        pm.setLoginStatus(2);
        pm.setLoginStatus(0);
        assertTrue(pm.isLoggedIn());
    }

    @Test
    public void exitShowsTheDialogAndConfirmRunsTheExitCallback() {
        boolean[] exited = {false};
        // openExitGame calls the client's exit method, whose VivoExitCallback argument is fired by
        // hand below.
        pm.openExitGame();
        idle(0);
        pm.setExitDialogCallback(() -> exited[0] = true);
        // the kill step asks for a service under a hidden name and gets none
        assertThrows(NullPointerException.class, ((VivoExitCallback) last("exit")[1])::onExitConfirm);
        // The exit callback ran before the step that throws, so the flag is set despite the
        // exception.
        assertTrue(exited[0]);
        exited[0] = false;
        // The game's own exit dialog must run the same callback from its left button.
        pm.showExitDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertTrue(exited[0]);
    }

    @Test
    public void roleInfoReachesTheSdk() {
        // The role info's toString must join the first, third, second, fifth and sixth arguments:
        // u, 5, r, s1, S.
        pm.reportGameInfo("u", "r", 5, "n", "s1", "S", 1, 2, "p");
        VivoRoleInfo info = (VivoRoleInfo) last("reportRoleInfo")[0];
        assertEquals("u,5,r,s1,S", info.toString());
    }

    @Test
    public void noticeShowsItsTextAndClosesOnOk() {
        Activity activity = game.get();
        // The usage-limit notice shows a dialog whose content view holds the message and whose OK
        // button closes it.
        new UsageLimitNotice().showMessageDialog("limit");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("limit", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertTrue(!dialog.isShowing());
        // These two lines pin the current outcomes: a resource lookup failure when building a
        // PromptDialog, and a NullPointerException from SimOperatorUtil for this activity.
        assertThrows(Resources.NotFoundException.class, () -> new PromptDialog(activity, 600, "text"));
        assertThrows(NullPointerException.class, () -> SimOperatorUtil.getOperatorType(activity));
    }
}
