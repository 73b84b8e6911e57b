/*
 * Runs a consent dialog as an activity: it shows agreement text with tappable links, optional tip
 * lines and an age-rating icon, plus close, accept and optional decline buttons. Taps on the
 * buttons arrive in onClick and are routed by the integer tag set in onCreate, and the agreement
 * result code from ConfigStore decides whether leaving goes straight to closeDialog or first
 * through a confirmation dialog from showCancelDialog. Accepting marks the PermissionChecker
 * singleton accepted, starts its timer and finishes. When the age-limit setting is on, it also
 * posts an age notice 1.5 seconds later onto whatever activity is then in the foreground.
 */
package com.ralmevio.dialog;

import app.display.DensityUtil2;
import app.util.DeviceUtils;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.report2.SdkManager;
import app.report2.StatsReporter;
import app.config2.ConfigStore;
import app.splash.SplashConfig;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.privacy.PermissionChecker;
import app.privacy.widget.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.zf.myds.vivo.R;

public class AgreementDialogActivity extends FragmentActivity implements
        View.OnClickListener {

    private Button closeBtn;

    private Button negativeButton;

    private Button positiveBtn;

    /**
     * Whole dialog body; showCancelDialog hides it while the confirmation dialog is up, and the
     * confirmation buttons make it visible again.
     */
    private View rootView = null;

    /**
     * Held in a field because the button listeners built inside showCancelDialog need to cancel
     * the same instance they belong to.
     */
    private Dialog cancelDialog;

    private ImageView ageAppropriateTips;

    /**
     * Delay in milliseconds before showAgeDialog runs. Both accept paths call finish() right after
     * posting, so the notice is shown on the foreground activity looked up when the delay ends.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500L;

    private Dialog mLimitDialog;

    /**
     * Icon type from SplashConfig, stored in onCreate. It picks the rating drawable and is later
     * passed to getSkipUrl when that icon is tapped.
     */
    public int flag = 0;

    /**
     * Read from the launching intent in onCreate with a default of 0. The link spans read this
     * field at tap time and pass it to ConfigStore.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecoder
            .decodeString(new byte[] {}, 166);

    /**
     * Builds the confirmation dialog. Its text is always the model-1 agreement text from
     * createSpannableString, whatever title is passed. A null listener leaves that button without
     * a click handler.
     */
    private Dialog createConfirmDialog(Context context, String title,
                                  String left, String right,
                                  View.OnClickListener leftClickListener,
                                  View.OnClickListener rightClickListener,
                                  View.OnClickListener closeClickListener) {
        Dialog dialog = new CustomDialog(context, 330.0F,
                -2.0F,
                R.layout.a8d, R.style.exo);

        dialog.setContentView(R.layout.a8d);

        TextView content = dialog.findViewById(R.id.ddh);
        Button leftButton = dialog.findViewById(R.id.btn_positive);
        Button rightButton = dialog.findViewById(R.id.btn_negative);
        ImageView closeButton = (AppCompatImageView) dialog.findViewById(R.id.ssz);

        // LinkMovementMethod is what makes the ClickableSpans in the text respond to taps; without
        // it the links only change colour.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spanString = createSpannableString(1);
        content.setText(spanString, TextView.BufferType.SPANNABLE);

        leftButton.setText(left);
        rightButton.setText(right);

        if (leftClickListener != null) {
            leftButton.setOnClickListener(leftClickListener);
        }
        if (rightClickListener != null) {
            rightButton.setOnClickListener(rightClickListener);
        }

        if (closeClickListener != null) {
            closeButton.setOnClickListener(closeClickListener);
        }

        return dialog;
    }

    /**
     * Character offsets are fixed per model, so the chosen resource string must be long enough for
     * every range. Model 0 needs 13, 20 and (with extra text) 29 characters; model 1 needs 6, 11
     * and 18. A shorter string makes setSpan throw IndexOutOfBoundsException.
     */
    @SuppressWarnings("ResourceType")
    private SpannableStringBuilder createSpannableString(int model) {
        int endLength = 6;
        int color1Index = 7;
        int color2Index = 14;
        int color3Index = 21;
        int endLength3 = 8;
        String extraAgreementText = SplashConfig
                .getInstance().getTextValue();
        // An empty extra text from SplashConfig picks the two-link wording; otherwise a wording
        // with a third link is used.
        String content = TextUtils.isEmpty(extraAgreementText) ? getResources()
                .getString(R.string.jt) : getResources()
                .getString(R.string.fma);
        // Model 1 is the shorter confirmation text. Its links are at 2..6 and 7..11, and the third
        // is at 12..18 (color3Index 12 plus endLength3 6).
        if (model == 1) {
            content = TextUtils.isEmpty(extraAgreementText) ? getResources()
                    .getString(R.string.hm6) : getResources()
                    .getString(R.string.is6);
            endLength = 4;
            color3Index = 12;
            endLength3 = 6;
            color1Index = 2;
            color2Index = 7;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String mainInfo = content;
        spannableString.append(mainInfo);
        // Two colour spans without extra text, three with it, each matching a ClickableSpan range
        // below. SPAN_EXCLUSIVE_INCLUSIVE lets text typed at a span's end take that colour too.
        if (TextUtils.isEmpty(extraAgreementText)) {
            spannableString.setSpan(new ForegroundColorSpan(Color
                            .parseColor(EncodedStringDecoder
                                    .decodeString(new byte[] {}, 235))),
                    color1Index, color1Index + endLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color
                            .parseColor(StringDecoder
                                    .decodeString(new byte[] {}, 14))),
                    color2Index, color2Index + endLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color
                            .parseColor(StringDecoder
                                    .decodeString(new byte[] {}, 175))),
                    color1Index, color1Index + endLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color
                            .parseColor(StringDecoder
                                    .decodeString(new byte[] {}, 184))),
                    color2Index, color2Index + endLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(Color
                            .parseColor(StringDecoder
                                    .decodeString(new byte[] {}, 155))),
                    color3Index, color3Index + endLength3,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // First link: reports an event, then asks ConfigStore to handle its first link for
        // companyIndex. updateDrawState sets the link colour and removes the default underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StatsReporter
                        .reportEvent(EncodedStringDecoder.decodeString(new byte[] {},
                                251));
                ConfigStore.loadInstance()
                        .shareBackupLink(AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(EncodedStringDecoder
                        .decodeString(new byte[] {}, 75)));
                ds.setUnderlineText(false);
            }
        }, color1Index, color1Index + endLength,
                0);
        // Second link covers the color2 range and, unlike the first, calls ConfigStore before
        // reporting the event.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ConfigStore.loadInstance()
                        .shareLink(AgreementDialogActivity.this, companyIndex);
                StatsReporter
                        .reportEvent(EncodedStringDecoder.decodeString(new byte[] {},
                                74));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(EncodedStringDecoder
                        .decodeString(new byte[] {}, 39)));
                ds.setUnderlineText(false);
            }
        }, color2Index, color2Index + endLength,
                0);

        // The third link exists only when extra text is set, which matches the third colour span
        // added above.
        if (!TextUtils.isEmpty(extraAgreementText)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ConfigStore.loadInstance()
                            .showStatus(AgreementDialogActivity.this, companyIndex);
                    StatsReporter
                            .reportEvent(EncodedStringDecoder.decodeString(new byte[] {},
                                    167));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(EncodedStringDecoder
                            .decodeString(new byte[] {}, 50)));
                    ds.setUnderlineText(false);
                }
            }, color3Index, color3Index + endLength3,
                    0);
        }

        return spannableString;
    }

    /**
     * The parameter hides the field of the same name and holds the agreement result code, not the
     * icon type. Example: code 6 (also what -1 maps to) makes the right button close everything,
     * while code 2 makes it return to the main dialog.
     */
    private void showCancelDialog(final int flag) {
        StatsReporter
                .reportEvent(EncodedStringDecoder.decodeString(new byte[] {}, 170));
        cancelDialog = createConfirmDialog(this, "", getString(R.string.kyw),
                getString(R.string.r9l), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter
                                .reportEvent(StringDecoder
                                        .decodeString(new byte[] {}, 34));
                        // The left button accepts exactly as the main positive button does: it
                        // marks acceptance, starts the timer if present, may schedule the age
                        // notice, then finishes.
                        cancelDialog.cancel();
                        PermissionChecker.getInstance(AgreementDialogActivity.this).markAccepted();
                        if (PermissionChecker.getInstance(AgreementDialogActivity.this).timer != null) {
                            PermissionChecker.getInstance(AgreementDialogActivity.this).timer
                                    .start();
                        }

                        if (enableEighteenAgeLimit()) {
                            MainThread.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(SdkManager.sharedInstance().getForegroundActivity());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }

                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter
                                .reportEvent(EncodedStringDecoder.decodeString(new byte[] {},
                                        163));
                        // For codes 3 and 6 declining here is final. For any other code the
                        // confirmation closes and the hidden main dialog comes back.
                        if (flag == 3 || flag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter
                                .reportEvent(StringDecoder
                                        .decodeString(new byte[] {}, 251));
                        // The close icon never ends the flow; it always returns to the main
                        // dialog.
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Back and outside taps cannot dismiss it, so the only ways out are its three buttons.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden only after show(), so the main content disappears while the confirmation is on
        // screen instead of showing behind it.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * True only when the cached SplashConfig value, lower-cased, equals one fixed string. A
     * missing or empty value gives false.
     */
    private boolean enableEighteenAgeLimit() {
        String result = SplashConfig.getInstance()
                .getCacheValue(
                        EncodedStringDecoder.decodeString(new byte[] {}, 177));
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        if (result.toLowerCase().equals(
                EncodedStringDecoder.decodeString(new byte[] {}, 5))) {
            return true;
        }
        return false;
    }

    /**
     * The result code -1 is mapped to 6, so an unset code gets the strictest handling: the decline
     * button is shown, both close and decline go through confirmation, and confirming the decline
     * closes for good.
     */
    private int getAgreementFlag() {
         int flag = ConfigStore.loadInstance()
                .getResultCode();
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the app targets API 28 or higher and the device runs API 26 or 27, the orientation
        // request is skipped and only a debug line is logged. Every other case applies the
        // orientation value from SplashConfig.
        if (getApplicationInfo().targetSdkVersion >= 28
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < 28) {
            Logger.logDebug(
                    EncodedStringDecoder.decodeString(new byte[] {}, 45),
                    EncodedStringDecoder.decodeString(new byte[] {},
                            144));
        } else {
            setRequestedOrientation(SplashConfig.getInstance()
                    .getMarginSize());
        }
        // Full-screen setup is applied before super.onCreate and setContentView, so the window
        // flags are in place before the content is attached.
        SplashConfig.getInstance()
                .applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.rdu);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the window spans the screen
        // width and sits centred vertically.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView tip1 = findViewById(R.id.yz0);
        TextView tip2 = findViewById(R.id.ye6);
        TextView tip3 = findViewById(R.id.nc4);
        tip1.setVisibility(View.GONE);
        tip2.setVisibility(View.GONE);
        tip3.setVisibility(View.GONE);

        // Each tag is tested against three substrings, so several tips can show at once. If no
        // tags are set, tip2 is shown by default.
        String[] tags = SplashConfig.getInstance().getTags();
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < SplashConfig.getInstance().getTags().length; i++) {
                String tag = SplashConfig.getInstance().getTags()[i];
                if (tag.contains(EncodedStringDecoder.decodeString(new byte[] {}, 169))) {
                    tip2.setVisibility(View.VISIBLE);
                    tip2.setText(getResources().getString(R.string.kz2) + getResources().getString(R.string.dnx));
                }
                if (tag.contains(StringDecoder.decodeString(new byte[] {}, 6))) {
                    tip1.setVisibility(View.VISIBLE);
                    tip1.setText(getResources().getString(R.string.u2_) + getResources().getString(R.string.cp0));
                }
                if (tag.contains(StringDecoder.decodeString(new byte[] {}, 121))) {
                    tip3.setVisibility(View.VISIBLE);
                    tip3.setText(getResources().getString(R.string.qlr) + getResources().getString(R.string.wge));
                }
            }
        } else{
            tip2.setVisibility(View.VISIBLE);
            tip2.setText(getResources().getString(R.string.kz2)+getResources().getString(R.string.dnx));
        }

        companyIndex = getIntent().getIntExtra(StringDecoder.decodeString(new byte[]{}, 251), 0);
        TextView agreementInfo = findViewById(R.id.eb3);
        agreementInfo.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spanString = createSpannableString(0);
        agreementInfo.setText(spanString, TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.ogo);
        // The tags 1 (close), 3 (negative) and 2 (positive) are the keys onClick switches on. The
        // age icon has no tag, so it goes through the id check instead.
        closeBtn.setTag(1);
        negativeButton = findViewById(R.id.hhu);
        negativeButton.setTag(3);
        positiveBtn = findViewById(R.id.x5f);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.ysc);

        Logger
                .logDebug(
                        StringDecoder.decodeString(new byte[] {},
                                20),
                        EncodedStringDecoder.decodeString(new byte[] {},
                                192)
                                + SplashConfig.getInstance()
                                .getIconType());

        // Values 1 to 3 each pick a rating drawable; any other value hides the icon, and tapping
        // it then does nothing.
        flag = SplashConfig.getInstance().getIconType();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.por));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.jn3));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.yn7));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The decline button shows only for result codes 4, 5 and 6 (including -1, which becomes
        // 6).
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        DeviceUtils.hideSystemUi(this);
        StatsReporter
                .reportEvent(EncodedStringDecoder.decodeString(new byte[] {}, 30));
    }

    /**
     * Views with an Integer tag are dispatched by tag value. Untagged views fall through to an id
     * check, which only the age icon matches.
     */
    @Override
    public void onClick(View v) {
        int index;
        if (v.getTag() != null) {
            index = (int) v.getTag();
            int agreementFlag;
            switch (index) {
                case 1:
                    StatsReporter
                            .reportEvent(EncodedStringDecoder.decodeString(new byte[] {},
                                    132));
                    // Close asks for confirmation for codes 2, 3, 5 and 6; any other code closes
                    // at once through closeDialog.
                    agreementFlag = getAgreementFlag();
                    if (agreementFlag == 2
                            || agreementFlag == 3
                            || agreementFlag == 5
                            || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    StatsReporter
                            .reportEvent(StringDecoder.decodeString(new byte[] {}, 113));
                    // markAccepted comes before finish(). The age notice is posted on the
                    // main-thread handler so that it still runs after this activity has gone.
                    PermissionChecker.getInstance(this).markAccepted();
                    if (PermissionChecker.getInstance(this).timer != null) {
                        PermissionChecker.getInstance(this).timer.start();
                    }
                    if (enableEighteenAgeLimit()) {
                        MainThread.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkManager.sharedInstance().getForegroundActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    StatsReporter
                            .reportEvent(EncodedStringDecoder.decodeString(new byte[] {}, 161));
                    // Decline asks for confirmation only for codes 5 and 6; for other codes (such
                    // as 4) it closes right away.
                    agreementFlag = getAgreementFlag();
                    if (agreementFlag == 5
                            || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (v.getId() == R.id.ysc) {
                // The icon type is passed through as flag. Nothing is shown when SplashConfig
                // returns no link for it.
                String name = SplashConfig.getInstance()
                        .getSkipUrl(this, flag);
                if (!TextUtils.isEmpty(name)) {
                    SplashConfig.getInstance()
                            .showLinkDialog(this, name);
                }
            }
        }
    }

    /**
     * Back is consumed, so the activity can only be left through its buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode,
                             android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returning false skips Activity's default touch handling, which can finish the activity when
     * the user taps outside its window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Counterpart of the accept path: it marks the result closed and stops the timer instead of
     * starting it, then finishes.
     */
    private void closeDialog() {
        PermissionChecker.getInstance(this).markClosed();
        if (PermissionChecker.getInstance(this).timer != null) {
            PermissionChecker.getInstance(this).timer.stop();
        }
        finish();
    }

    /**
     * The context is the foreground activity found 1.5 seconds after this activity finished, and
     * it can be null, in which case nothing is shown. The dialog cannot be cancelled by back or
     * outside taps; only its button closes it, and its width is fixed at 300 dp converted to
     * pixels.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }
        mLimitDialog = new Dialog(context, R.style.nxd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.og4, null);

        TextView gotItButton = view.findViewById(R.id.oq1);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });

        mLimitDialog.setContentView(view);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = DensityUtil2.dpToPx(context, 300.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        mLimitDialog.show();
    }
}
