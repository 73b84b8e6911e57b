package app.briveno;

import app.ui.helper.CommonUtils;
import app.ui.helper.LayoutUtils;
import app.fenmenix.ui.BriveNoView;
import app.ui.listener.PopupListener;
import app.ui.model.ItemInfo;
import app.util.ConfigManager;
import app.util.Logger;
import app.util.ProcessUtils;
import app.splash.SplashConfig;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zf.myds.vivo.R;

public class BriveNoManager {

    public static BriveNoManager getInstance() {
        return Holder.INSTANCE;
    }

    public BriveNoManager() {
        
    }

    public static final class Holder {
        public static final BriveNoManager INSTANCE = new BriveNoManager();
    }

    public boolean shown;

    public BriveNoView dragger;

    public void show(ItemInfo itemInfo) {
        if (!shown) {
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 208));
            return;
        }
        if(itemInfo!=null) {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 34), EncodedStringDecoder.decodeString(new byte[]{}, 72) + itemInfo);
        }
        dragger.getState().addItem(itemInfo);
    }

    public void attachToActivity(Activity activity) {
        if (shown) {
            return;
        }

        String propertyValue = CommonUtils.reflectLookup(StringDecoder.decode(new byte[]{}, 217));
        int featureFlag = Utils.getFeatureFlag();

        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 157)+propertyValue+EncodedStringDecoder.decodeString(new byte[]{}, 116)+featureFlag);

        // 仅在系统属性与开关均匹配时展示
        String expectedValue = StringDecoder.decode(new byte[]{}, 87);
        if (TextUtils.isEmpty(propertyValue) || !propertyValue.equals(expectedValue)) {
            return;
        }
        if(featureFlag!=1) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (!ProcessUtils.isMainProcess(activity)) {
            return;
        }
        String className = activity.getClass().getName();
        String labelTextConfigKey = SplashConfig.getInstance().getLabelText();
        String labelTextConfigValue = ConfigManager.getInstance(activity).lookup(labelTextConfigKey);
        String msg = EncodedStringDecoder.decodeString(new byte[]{}, 254)+className+StringDecoder.decode(new byte[]{}, 41)+labelTextConfigKey+StringDecoder.decode(new byte[]{}, 145)+labelTextConfigValue;
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 197), msg);
        // 仅当当前页面与配置的页面一致时挂载
        if (!TextUtils.equals(className, labelTextConfigValue)) {
            return;
        }
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 236), EncodedStringDecoder.decodeString(new byte[]{}, 72));
        dragger = new BriveNoView(activity);
        BriveNoFactory.create(activity)
                .setKey(StringDecoder.decode(new byte[]{}, 202))
                .setListener(listener)
                .setView(dragger)
                .show();
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 29));

        shown = true;
    }
    
    public final PopupListener listener = new PopupListener() {
        @Override
        public void onPopupClick(View container) {
            LayoutUtils.hideView(container);
        }

        @Override
        public void onPopupTouch(View container, MotionEvent event) {
            CommonUtils.setViewBackground(container, R.id.float_box_tv, R.drawable.float_view_drag_shape);
        }

        @Override
        public void onPopupShown(View container) {
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 144));
        }

        @Override
        public void onPopupDetached(View container) {
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 219));
        }

        @Override
        public void dismiss() {
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 136));
            shown = false;
            dragger = null;
        }
    };

}
