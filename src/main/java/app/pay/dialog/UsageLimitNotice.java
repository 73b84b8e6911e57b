/*
 * Checks a requested payment amount against per-level single and monthly limits and shows a notice
 * dialog when the request would exceed them. Running totals live in the usedAmount field and in a
 * SharedPreferences file opened by loadPrefs, which must run before any method that touches prefs,
 * because prefs starts out null. recordResult adds successful payments and stamps their time, and
 * resetMonthlyUsage clears the monthly count once the calendar month changes.
 * ServiceLocator.payCounter, when set, overrides the local count.
 */
package app.pay.dialog;

import app.notify.registry.ServiceLocator;
import app.report2.SdkManager;
import app.splash.SplashConfig;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.MmkvStorage;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config2.ConfigStore;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.zf.myds.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

public class UsageLimitNotice {
    /**
     * Amount counted toward the current month, in the smallest currency unit (the code divides by
     * 100 for display).
     */
    public int usedAmount = 0;
    public SharedPreferences prefs = null;
    /**
     * -1 means not yet read; showLimitHintIfNeeded loads it once from MmkvStorage and caches it
     * here.
     */
    public int level = -1;

    /**
     * Builds and shows the dialog on the main thread, so any thread may call it.
     */
    public final void showMessageDialog(final String str) {
        MainThread.runOnMain(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(SdkManager.sharedInstance().getContext(), R.style.NoticeDialog);
                // The back key closes the dialog, but a tap outside it does not; the OK button
                // also cancels it.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    if (layoutParams != null) {
                        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the window sizes to its
                        // content and sits in the middle of the screen.
                        layoutParams.height = -2;
                        layoutParams.width = -2;
                        layoutParams.gravity = 17;
                    }
                    window.setAttributes(layoutParams);
                }
                View view = (LinearLayout) LayoutInflater.from(SdkManager.sharedInstance().getContext()).inflate(R.layout.dialog_notice, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                TextView textView2 = (TextView) view.findViewById(R.id.tv_OK);
                // Dialog takes four fifths of the screen width
                dialog.setContentView(view, new LinearLayout.LayoutParams((DeviceUtil.getScreenSize(SdkManager.sharedInstance().getContext()).width * 4) / 5, -2));
                textView2.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textView.setText(str);
                dialog.show();
            }
        });
    }

    /**
     * Raises the in-memory count first, so the stored monthly value is computed from the already
     * increased usedAmount.
     */
    public void addUsage(int i) {
        this.usedAmount += i;
        this.prefs.edit().putInt(StringDecoder.decode(new byte[0], 17), getUsedAmount() + i).apply();
        this.prefs.edit().putInt(StringDecoder.decode(new byte[0], 84), getTotalUsed() + i).apply();
    }

    public int getTotalUsed() {
        return this.prefs.getInt(EncodedStringDecoder.decodeString(new byte[0], 134), 0);
    }

    public int getUsedAmount() {
        return this.usedAmount;
    }

    /**
     * Opens the preference file named by str in private mode, restores the monthly count, then
     * clears it at once if the last payment fell in an earlier month.
     */
    public void loadPrefs(String str) {
        this.prefs = PayManager.getPayManager().getApplication().getApplicationContext().getSharedPreferences(str, 0);
        this.usedAmount = this.prefs.getInt(StringDecoder.decode(new byte[0], 187), 0);
        resetMonthlyUsage();
    }

    /**
     * Only a result with error code 0 counts; getRetryCount is the amount added to both totals.
     */
    public void recordResult(PayParams payParams) {
        resetMonthlyUsage();
        if (payParams.getErrorCode() == 0) {
            addUsage(payParams.getRetryCount());
            // This timestamp is what resetMonthlyUsage compares the current month against.
            this.prefs.edit().putLong(EncodedStringDecoder.decodeString(new byte[0], 8), System.currentTimeMillis()).apply();
            try {
                // The shared counter wins over the local total; any Throwable it raises is ignored
                // so recording still completes.
                if (ServiceLocator.payCounter != null) {
                    ServiceLocator.payCounter.addAmount(payParams.getRetryCount());
                    this.usedAmount = ServiceLocator.payCounter.getAmount();
                }
            } catch (Throwable th) {
            }
        }
    }

    public void resetMonthlyUsage() {
        Calendar instance = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        instance.setTimeInMillis(currentTimeMillis);
        // Calendar field 2 is MONTH, so only the month numbers are compared.
        int i = instance.get(2);
        // With no stored timestamp, the default is now, so the months match and nothing is reset.
        instance.setTimeInMillis(this.prefs.getLong(EncodedStringDecoder.decodeString(new byte[0], 8), currentTimeMillis));
        // A new month started since the last recorded payment
        if (i != instance.get(2)) {
            this.prefs.edit().putInt(EncodedStringDecoder.decodeString(new byte[0], 107), 0).apply();
            this.usedAmount = 0;
        }
    }

    /**
     * Returns true only when a dialog was shown; i is the amount about to be paid.
     */
    public boolean showLimitHintIfNeeded(int i) {
        int i2;
        String configValue = ConfigStore.getValue(StringDecoder.decode(new byte[0], 109));
        // Skips all checks when the config value is missing or matches the decoded string and
        // splash ads are disabled.
        if ((configValue == null || configValue.equalsIgnoreCase(StringDecoder.decode(new byte[0], 95))) && !SplashConfig.getInstance().isEnableAd()) {
            return false;
        }
        try {
            if (ServiceLocator.payCounter != null) {
                int usedAmount2 = ServiceLocator.payCounter.getAmount();
                this.usedAmount = usedAmount2;
            }
        } catch (Throwable th) {
        }
        // Which entry is parsed, and its default, depends on whether another stored string is
        // empty; parseInt throws if the value is not numeric.
        if (this.level == -1) {
            String decodeString;
            String str;
            if (TextUtils.isEmpty(MmkvStorage.getString(EncodedStringDecoder.decodeString(new byte[0], 229), ""))) {
                decodeString = EncodedStringDecoder.decodeString(new byte[0], 190);
                str = EncodedStringDecoder.decodeString(new byte[0], 106);
            } else {
                decodeString = StringDecoder.decode(new byte[0], 81);
                str = EncodedStringDecoder.decodeString(new byte[0], 165);
            }
            this.level = Integer.parseInt(MmkvStorage.getString(decodeString, str));
        }
        StringBuilder logMessage = new StringBuilder();
        logMessage.append(EncodedStringDecoder.decodeString(new byte[0], 140));
        logMessage.append(this.usedAmount);
        logMessage.append(StringDecoder.decode(new byte[0], 173));
        logMessage.append(this.level);
        logMessage.append(EncodedStringDecoder.decodeString(new byte[0], 84));
        logMessage.append(this.usedAmount + i);
        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[0], 47), logMessage.toString());
        String str2;
        // Levels map to rules: negative and below 8 each get a fixed message, 8 to 15 and 16 to 17
        // get amount limits, 18 and up are never limited.
        if (this.level >= 0) {
            if (this.level < 8) {
                str2 = StringDecoder.decode(new byte[0], 122);
            } else if (this.level < 16) {
                // Within the single and monthly limits: nothing to show
                if (i <= 5000 && i + this.usedAmount <= 20000) {
                    return false;
                }
                i2 = 0;
                // Remaining allowance is clamped at zero; for example, usedAmount 18000 with i
                // 3000 passes the 5000 single limit but 21000 exceeds 20000, so i2 is 2000 and the
                // text shows 20 units.
                if (20000 - this.usedAmount >= 0) {
                    i2 = 20000 - this.usedAmount;
                }
                String format = new DecimalFormat(StringDecoder.decode(new byte[0], 71)).format(i2 / 100.0F);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode(new byte[0], 220));
                stringBuilder.append(format);
                stringBuilder.append(StringDecoder.decode(new byte[0], 106));
                str2 = stringBuilder.toString();
            } else if (this.level >= 18) {
                return false;
            } else {
                // Within the single and monthly limits: nothing to show
                if (i <= 10000 && i + this.usedAmount <= 40000) {
                    return false;
                }
                i2 = 0;
                if (40000 - this.usedAmount >= 0) {
                    i2 = 40000 - this.usedAmount;
                }
                str2 = new DecimalFormat(StringDecoder.decode(new byte[0], 77)).format(i2 / 100.0F);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(StringDecoder.decode(new byte[0], 182));
                stringBuilder2.append(str2);
                stringBuilder2.append(StringDecoder.decode(new byte[0], 31));
                str2 = stringBuilder2.toString();
            }
        } else {
            str2 = StringDecoder.decode(new byte[0], 244);
        }
        // Every path that reaches here has built a message, so the dialog is shown and the caller
        // is told the payment hit a limit.
        showMessageDialog(str2);
        return true;
    }
}
