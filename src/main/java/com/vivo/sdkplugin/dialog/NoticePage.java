/*
 * Page that, when created, shows a blocking single-button dialog whose button ends the process.
 * onCreate reads a message from the page parameters and hands it to ExitConfirmDialog. The dialog
 * falls back to a built-in message when that text is empty, and pads its content on the left. Back
 * presses are swallowed by both the page and the dialog.
 */
package com.vivo.sdkplugin.dialog;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class NoticePage extends BasePage {
    public NoticePage(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoder.decodeString(new byte[]{}, 111), StringDecoder.decodeString(new byte[]{}, 209));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing key yields null, which initViews treats the same as an empty string.
        String content = params.get(StringDecoder.decodeString(new byte[]{}, 234));
        new ExitConfirmDialog(activity, content).show();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 49), EncodedStringDecoder.decodeString(new byte[]{}, 50));
        // Returns true without calling the base handler, unlike PayPage.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getPageType() {
        return 1;
    }

    public static class ExitConfirmDialog extends CommonDialog {
        public String content;

        /**
         * The super constructor has already built the single-button view through the overridden
         * initContentView, and content is assigned only afterwards, so initViews must run after
         * this assignment.
         */
        public ExitConfirmDialog(Context context, String content) {
            super(context);
            this.content = content;
            initViews();
        }

        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Single-button style, and initViews accordingly sets text and a listener only on the
            // right button.
            DialogView dialogView = new DialogView(context, DialogView.Style.SINGLE_BUTTON);
            setContentView(dialogView, dialogView.getDefaultLayoutParams());
            this.dialogView = dialogView;
        }

        public void initViews() {
            setTitleText(StringDecoder.decodeString(new byte[]{}, 117));
            if (TextUtils.isEmpty(content)) {
                content = StringDecoder.decodeString(new byte[]{}, 57);
            }
            setContentText(content);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16 dp to pixels for the current screen, so at a density of 2.0 the
                // content gets 32 px of left padding.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            // The only way out of this dialog is to end the process
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 208)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        /**
         * The empty override skips Dialog's default cancel on back, so the back key cannot close
         * this dialog.
         */
        @Override
        public void onBackPressed() {
        }
    }
}
