package com.vivo.mobilead.util;

import android.text.TextUtils;

/** Stand-in for the vivo ad SDK's TextComposer: joins the given pieces into one text. */
public class TextComposer {
    public static CharSequence compose(CharSequence... parts) {
        return TextUtils.concat(parts);
    }
}
