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
import com.vivo.mobilead.model.click.ClickScene;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

import java.io.File;

/** Stand-in for the vivo ad SDK's AdImageView: an image view with round corners of the given radius; it keeps the point of its last touch and reports clicks to its widget listener. */
public class AdImageView extends ImageView implements View.OnClickListener {
    public int touchRawX, touchRawY, touchX, touchY, rawX, rawY, localX, localY;
    public WidgetClickListener widgetClickListener, clickListener;

    public AdImageView(Context context, final int radius) {
        super(context);
        setOnClickListener(this);
        setClipToOutline(radius > 0);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = rawX = (int) event.getRawX();
            touchRawY = rawY = (int) event.getRawY();
            touchX = localX = (int) event.getX();
            touchY = localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** A click on the widget, with its record, goes to the listener. */
    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, AdClickInfo.create(rawX, rawY, localX, localY, false, ClickScene.WIDGET));
        }
    }

    public void setOnADWidgetClickListener(WidgetClickListener listener) {
        widgetClickListener = clickListener = listener;
    }

    /** Shows the first frame of a GIF given as bytes or as a file. */
    public void setGifData(byte[] data, File file) {
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setImageData(byte[] data, File file) {
        setGifData(data, file);
    }

    /** The colour shown behind the GIF's rounded corners. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    public void loadImage(byte[] data, File file) {
        setGifData(data, file);
    }
}
