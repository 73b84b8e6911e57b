package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdTextBinder: puts an ad's text in its text view. */
public class AdTextBinder {
    public static void bindText(Context context, AdModel adModel, TextView view, String text, float scale) {
        view.setText(text);
    }

    public static void bindTitle(Context context, AdModel adModel, TextView view, String text) {
        view.setText(text);
    }

    public static void bind(Context context, AdModel adModel, TextView view, String text, View button, View container) {
        view.setText(text);
    }

    public static void bind(Context context, AdModel adModel, TextView view, String text, View button, View container, int exposureType, int scene) {
        view.setText(text);
    }
}
