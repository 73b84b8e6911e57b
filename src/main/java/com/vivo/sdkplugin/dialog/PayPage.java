/*
 * Page that shows one of two dialogs, chosen by a type parameter, and turns the user's choice into
 * a result on PluginAuthenticator. One type opens PayTipDialog, which opens a browser or declines.
 * The other opens PayConfirmDialog, which on confirm fetches order details through UnionSdkManager
 * and then pays through SdkManager. Any other type finishes the page at once with code 107.
 * Cancelling a dialog, from a button or the back key, runs the page's cancel listener and finishes
 * the page. onResume clears the dialog's click guard and may end the page with code 102.
 */
package com.vivo.sdkplugin.dialog;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayPage extends BasePage {
    /**
     * Set in onCreate only for the two recognised types and null otherwise, which onResume and the
     * show step both check.
     */
    private CommonDialog dialog;

    public PayPage(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Wraps the single extra value in a one-element array for ReportHelper.
     */
    public static void reportEvent(Context context, String str, String str2) {
        ReportHelper.reportEvent(context, str, new String[]{str2});
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 2), StringDecoder.decodeString(new byte[]{}, 229));
        CommonDialog commonDialog = this.dialog;
        // Clearing the flag re-enables PayTipDialog's browser button when the user returns to this
        // page.
        if (commonDialog != null) {
            commonDialog.resetActionFlag();
        }
        // When this parameter equals the fixed value, the page closes on every resume and reports
        // code 102, even if a dialog was created.
        if (TextUtils.equals(this.params.get(EncodedStringDecoder.decodeString(new byte[]{}, 224)), EncodedStringDecoder.decodeString(new byte[]{}, 255))) {
            finish();
            PluginAuthenticator.getInstance().verifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String str = this.params.get(EncodedStringDecoder.decodeString(new byte[]{}, 76));
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 179), StringDecoder.decodeString(new byte[]{}, 136) + str);
        // String.valueOf turns a missing parameter into the text "null", so the hashCode call
        // below never meets a null reference.
        String type = String.valueOf(str);
        int index;
        // The hash switch is only a pre-check, and equals confirms the match, so a different
        // string with the same hash still ends at index -1.
        switch (type.hashCode()) {
            case 49:
                if (type.equals(StringDecoder.decodeString(new byte[]{}, 35))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 50:
                if (type.equals(EncodedStringDecoder.decodeString(new byte[]{}, 92))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index 0 opens the tip dialog and 1 the confirm dialog. For -1 the page finishes with
        // code 107 and dialog stays null, so nothing is shown.
        if (index != 0) {
            if (index == 1) {
                ReportHelper.reportEvent(this.activity, StringDecoder.decodeString(new byte[]{}, 81), new String[0]);
                this.dialog = new PayConfirmDialog(this.activity);
            } else {
                finish();
                PluginAuthenticator.getInstance().verifyFailed(107);
            }
        } else {
            ReportHelper.reportEvent(this.activity, EncodedStringDecoder.decodeString(new byte[]{}, 136), new String[0]);
            this.dialog = new PayTipDialog(this.activity);
        }
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // Only cancel ends the page. The handlers call cancel when a flow is over, while the
            // confirm button uses dismiss so the page stays alive during payment.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PayPage.this.finish();
                }
            });
            this.dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decodeString(new byte[]{}, 183), EncodedStringDecoder.decodeString(new byte[]{}, 130));
        return super.onBackPressed();
    }

    @Override
    public int getPageType() {
        return 1;
    }

    /**
     * Two-button dialog whose right button runs the payment flow and whose left button declines
     * with code 106.
     */
    public static class PayConfirmDialog extends CommonDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initPayViews();
        }

        public void initPayViews() {
            setTitleText(EncodedStringDecoder.decodeString(new byte[]{}, 61));
            setContentText(EncodedStringDecoder.decodeString(new byte[]{}, 63));
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 221)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayPage.reportEvent(PayConfirmDialog.this.getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 164), StringDecoder.decodeString(new byte[]{}, 69));
                    // dismiss hides the dialog without firing the cancel listener, so the page
                    // survives while the callbacks below are pending.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    payRequest.setPayParams(PluginAuthenticator.getInstance().getParams());
                    // Fetch the order details first, then start the payment with them
                    UnionSdkManager.getInstance().bindCommandListener(payRequest, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // With no order details the flow stops with code 105, and cancel then
                            // finishes the page.
                            if (vivoPayInfo == null) {
                                PluginAuthenticator.getInstance().verifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            // In onCreate the dialog is built from the page's Activity, which this
                            // cast relies on.
                            Activity activity = (Activity) PayConfirmDialog.this.getDialogContext();
                            LOG.d(StringDecoder.decodeString(new byte[]{}, 54), StringDecoder.decodeString(new byte[]{}, 84));
                            SdkManager.getClient(SdkManager.getInstance()).payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                                    // Code 0 counts as success, and any other code is passed
                                    // unchanged to verifyFailed. cancel then finishes the page in
                                    // both cases.
                                    if (code == 0) {
                                        PluginAuthenticator.getInstance().verifyOk();
                                    } else {
                                        PluginAuthenticator.getInstance().verifyFailed(code);
                                    }
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder.decodeString(new byte[]{}, 121)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayPage.reportEvent(PayConfirmDialog.this.getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 2), EncodedStringDecoder.decodeString(new byte[]{}, 229));
                    // Declining cancels the dialog, which finishes the page, and reports code 106.
                    PayConfirmDialog.this.cancel();
                    PluginAuthenticator.getInstance().verifyFailed(106);
                }
            });
            LOG.d(StringDecoder.decodeString(new byte[]{}, 151), StringDecoder.decodeString(new byte[]{}, 95));
        }

        @Override
        public void onBackPressed() {
            // The base handler cancels the dialog, which also finishes the page. The back press is
            // then reported and failed with 106, the same code as the left button.
            super.onBackPressed();
            PayPage.reportEvent(getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 139), EncodedStringDecoder.decodeString(new byte[]{}, 215));
            PluginAuthenticator.getInstance().verifyFailed(106);
        }
    }

    /**
     * Dialog whose right button hands a fixed string to Helpers.openByBrowser and whose left
     * button declines with code 101.
     */
    public static class PayTipDialog extends CommonDialog {
        public PayTipDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(StringDecoder.decodeString(new byte[]{}, 228));
            setContentText(StringDecoder.decodeString(new byte[]{}, 240));
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 245)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore repeated clicks until the page resumes and clears the flag
                    if (PayTipDialog.this.actionTriggered) {
                        return;
                    }
                    // The flag is set before the browser opens, so a second tap during the launch
                    // does nothing.
                    PayTipDialog.this.actionTriggered = true;
                    PayPage.reportEvent(PayTipDialog.this.getContext(), StringDecoder.decodeString(new byte[]{}, 226), EncodedStringDecoder.decodeString(new byte[]{}, 126));
                    Helpers.openByBrowser((Activity) PayTipDialog.this.getDialogContext(), EncodedStringDecoder.decodeString(new byte[]{}, 241));
                }
            });
            setLeftButtonText(StringDecoder.decodeString(new byte[]{}, 204)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayPage.reportEvent(PayTipDialog.this.getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 89), StringDecoder.decodeString(new byte[]{}, 186));
                    // Here the failure is reported before cancel, which then finishes the page.
                    PluginAuthenticator.getInstance().verifyFailed(101);
                    PayTipDialog.this.cancel();
                }
            });
            LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 137), StringDecoder.decodeString(new byte[]{}, 254));
        }

        @Override
        public void onBackPressed() {
            // Behaves like declining: the base handler cancels the dialog, then code 101 is
            // reported.
            super.onBackPressed();
            PayPage.reportEvent(getContext(), EncodedStringDecoder.decodeString(new byte[]{}, 177), StringDecoder.decodeString(new byte[]{}, 201));
            PluginAuthenticator.getInstance().verifyFailed(101);
        }
    }
}
