/*
 * Checks what payV2 answers in three cases. A payment with no cp order number is refused with -1
 * and a null order. A payment whose cashier closes with no result is answered -1 with its order
 * and amount. A payment marked paid through setPayResult before the cashier closes is answered 0
 * with its trans number.
 */
package com.vivo.unionsdk.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.client2.UnionClient;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    @Test
    public void payIsRefusedWithoutCpOrderAndOtherwiseAnsweredUnpaidByTheWebCashierUnlessSetPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClient.start(activity);
        List<String> got = new ArrayList<>();
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setOrderAmount("100").build(),
                (code, info) -> got.add(code + " " + info.getCpOrderNumber()));
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("cp1").setOrderAmount("100").build(),
                (code, info) -> got.add(code + " " + info.getCpOrderNumber() + " " + info.getProductPrice()));
        UnionClient.idle();
        // Closing the cashier with no result set answers the pending payment as unpaid (-1).
        PayManager.getInstance().finishPay(activity); // the cashier page closes
        assertEquals(List.of("-1 null", "-1 cp1 100"), got);
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("cp2").setOrderAmount("5").build(),
                (code, info) -> got.add(code + " " + info.getTransNo()));
        UnionClient.idle();
        // Sets code 0, the cp order number and the trans number, and finishPay then delivers them
        // to the waiting callback.
        PayManager.getInstance().setPayResult(0, "cp2", "t2");
        PayManager.getInstance().finishPay(activity);
        // Index 2 follows the two answers that are already in the list.
        assertEquals("0 t2", got.get(2));
    }
}
