/*
 * Picks an image key from one of four static key arrays, using the type to choose the array and
 * the two flags to choose the index, then passes it to RequestManager along with a bitmap decoded
 * from a byte string. Two helpers convert fixed dp sizes to pixels using the context held by
 * AppContextHolder.
 */
package app.ads.core.util;

import android.widget.ImageView;

import app.util.crypto.StringDecoder.ByteStringDecoderAlt;
import app.ads.core.sdk.base.image.RequestManager;
import app.ads.instance.AppContextHolder;

public class ImageLoadHelper {

	public static final String[] defaultKeys = {};

	public static final String[] fallbackKeys = {};

	public static final String[] secondaryKeys = {};

	public static final String[] tertiaryKeys = {};

	/**
	 * Always uses type 0 with flag1 false, so trigger alone selects index 1 when true and index 0
	 * when false.
	 */
	public static void loadWithFlag(ImageView view, boolean trigger) {
		loadImage(view, 0, false, trigger);
	}

	public static int getSmallSize() {
		return ScreenSize.dpToPx(AppContextHolder.getInstance().getContext(), 16);
	}

	public static int getLargeSize() {
		return ScreenSize.dpToPx(AppContextHolder.getInstance().getContext(), 44);
	}

	public static void loadImage(ImageView view, int type, boolean flag1, boolean fallbackFlag) {
		if (view == null) return;

		// flag1 takes precedence over fallbackFlag when picking the entry
		int index = 0;
		// Example: flag1 true gives 2 whatever fallbackFlag is; only fallbackFlag true gives 1;
		// both false gives 0.
		if (flag1) {
			index = 2;
		} else if (fallbackFlag) {
			index = 1;
		}

		String key = null;
		// A type outside 0 to 3 matches no case, so key stays null and that null is still passed
		// to load.
		switch (type) {
			case 0: key = defaultKeys[index]; break;
			case 1: key = fallbackKeys[index]; break;
			case 2: key = secondaryKeys[index]; break;
			case 3: key = tertiaryKeys[index]; break;
		}

		RequestManager.getInstance().load(key, view, null,
				BitmapDecoder.decodeBase64Bitmap(ByteStringDecoderAlt.decode(new byte[]{}, 234)));
	}
}
