/*
 * Builds one row of a permission list: a vertical layout with a 15 dp title above an 11 dp
 * description, filled from a Permission model. createView must run before bindData, because
 * bindData writes into the text views that createView creates.
 */
package com.vivo.ad.permission;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionItemView extends BaseItemView<Permission> {

    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView describeView;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Without a context, no views are built and null is returned.
        if (context == null) return null;
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.parseColor(EncodedStringDecoder.decodeString(new byte[]{}, 169)));

        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        describeView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 123)));
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(titleView);
        rootLayout.addView(describeView);

        int padLeft = DensityUtils.dp2px(context, 20);
        int padTop = DensityUtils.dp2px(context, 10);
        int titleHeight = DensityUtils.dp2px(context, 38.33f);
        int describeHeight = DensityUtils.dp2px(context, 23);
        // Only the left and top padding are set: 20 dp and 10 dp, converted to pixels.
        rootLayout.setPadding(padLeft, padTop, 0, 0);
        return rootLayout;
    }

    @Override
    public void bindData() {
        Permission permission = getData();
        // With no data, the row's text stays as it was.
        if (permission == null) {
            return;
        }
        titleView.setText(permission.getTitle());
        // A fixed suffix is appended after the description text.
        describeView.setText(permission.getDescribe() + EncodedStringDecoder.decodeString(new byte[]{}, 11));
    }

}
