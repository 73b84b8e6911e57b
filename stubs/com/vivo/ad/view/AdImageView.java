package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

import java.io.File;

/** Stand-in for the vivo ad SDK's AdImageView: an image with rounded corners that records where it is touched and reports clicks. */
public class AdImageView extends ImageView implements View.OnClickListener {
    protected int rawX, rawY, localX, localY;
    protected WidgetClickListener clickListener;

    public AdImageView(Context context, final int radius) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
        localX = (int) event.getX();
        localY = (int) event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onWidgetClick(v, AdClickInfo.create(rawX, rawY, localX, localY, false, 0));
        }
    }

    public void setOnADWidgetClickListener(WidgetClickListener listener) {
        clickListener = listener;
    }

    public void loadImage(byte[] data, File file) {
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
