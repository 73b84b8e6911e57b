/*
 * PayManager is a singleton that reads XML channel descriptions from assets, creates pay-channel
 * and app-channel objects by reflection, and routes pay requests and results between the game and
 * those channels. applicationAttachBaseContext must run first: loadChannels fills the static
 * class-name lists, channelTypes and marketType, and loadChannelClasses then creates the app
 * channels. init, reached from activityOnCreate, creates the pay channels from
 * payChannelClassNames, so it finds none if loading has not happened yet. mapPayType and
 * initChannel turn a requested pay type into an initialized channel, and requestPay sends orders
 * to it. Results come back through onOrderCompleted and fireOrderListener to the registered
 * listeners, and activity lifecycle calls are passed to every initialized channel.
 */
package app.pay.dialog;

import app.cache.model.CacheConfig;
import app.cache.model.CacheEntry;
import app.notify.registry.ServiceLocator;
import app.report2.SdkManager;
import app.secure.text.SecureTextManager;
import app.splash.SplashConfig;
import com.talmetec.dispatch.EventDispatcher;
import app.util.AssetReader;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.DeviceUtils;
import app.util.MmkvStorage;
import app.util.PrefsStore;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.base.BaseSingleton;
import app.display.DensityUtil2;
import app.ads.core.util.ThreadPools;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.game.inapp.IInApp;
import com.telvirix.GameBridge;
import com.paysdk.channel.pay.PayChannel;
import com.paysdk.appchannel.base.AppChannel;
import app.config2.ConfigStore;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zf.myds.vivo.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances are obtained through getPayManager; the one-time phases (loadChannels,
 * loadChannelClasses, init) synchronize on the instance and are guarded by their own flags.
 */
public class PayManager extends BaseSingleton {

    /**
     * Both lists are static, so every instance shares them; loadChannelConfig clears them, then
     * adds each class name once, in file order.
     */
    public static final List<String> payChannelClassNames = new ArrayList<String>();
    public static final List<String> appChannelClassNames = new ArrayList<String>();
    /**
     * Last configured download URL; requestPayType downloads again only when the configured URL
     * differs from this value.
     */
    public String updateUrl = "";
    /**
     * Set by loadChannels so that config parsing and market resolution happen at most once.
     */
    public boolean attached = false;
    /**
     * Set by init; activityOnCreate also reads it to decide whether an activity's intent is
     * forwarded to the channels.
     */
    public boolean initialized = false;
    /**
     * Zero means not yet loaded; getLastPayType then reads the stored value.
     */
    public int lastPayType;
    /**
     * Keyed by the text of one config element (read into the local imei) and valued by the file's
     * pay type; a later file with the same key overwrites the earlier one, and empty keys are
     * never stored.
     */
    public final HashMap<String,Integer> channelTypes = new HashMap<String, Integer>();
    /**
     * addPaySubResultCallback appends to this list and skips null callbacks.
     */
    public List<SubResultCallback> subResultCallbacks = new ArrayList<SubResultCallback>();
    // 默认支付通道，初始时设为0
    public int defaultPayType = 0;
    // 应用商店支付通道
    public int marketType = 0;
    // 支付通道列表
    public final List<PayChannel> payChannels = new ArrayList<PayChannel>();
    // 应用通道列表
    public final List<AppChannel> appChannels = new ArrayList<AppChannel>();
    // 请求的支付方式
    public int requestedPayType = -1;

    /**
     * Receives order results on the main thread and is told about every channel that has finished
     * initializing.
     */
    public PayCallback payResultListener = null;

    /**
     * When this list is empty, fireOrderListener parks orders in pendingOrders instead, and
     * addOrderListener flushes them later.
     */
    public List<OrderListener> orderListeners = new ArrayList<OrderListener>();
    public final List<PayParams> pendingOrders = new ArrayList<PayParams>();

    /**
     * Zero means not logged in and any positive value means logged in; once the value is 2,
     * setLoginStatus no longer changes it.
     */
    public int loginStatus = 0;

    // 支付相关的回调
    public OrderHandler orderHandler = new OrderHandler() {
        @Override
        public void handle(PayParams order) {
            // Only channel type 13 is tried here. If that channel is missing or not initialized,
            // the order is dropped without any callback.
            PayChannel channel = findChannelByType(13);
            if(channel != null && channel.isInited()){
                Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 147));
                channel.pay(SdkManager.sharedInstance().getForegroundActivity(), order);
            }
        }
    };

    /**
     * Each callback is null until the game registers it; the methods below check for null before
     * running one.
     */
    public Runnable exitDialogCallback = null;
    public Runnable exitGameCallback = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null;
    public Runnable rewardCallback = null;
    public Runnable privilegeReadyCallback = null;

    /**
     * Run by runPrivilegeGame. Setting it through setvivoPrivilegeGame also fires
     * privilegeReadyCallback.
     */
    public Runnable vivoPrivilegeCallback = null;

    /**
     * The logout text view is shown only when the enabled-feature set lacks one flag and contains
     * another; clicking it calls SdkManager.showPrivacy. Layouts without tv_logout are left
     * untouched.
     */
    public static void showLogoutButton(LinearLayout layout) {
        TextView tv = (TextView) layout.findViewById(R.id.tv_logout);
        if (tv != null && !Utils.getEnabledFeatures().contains(StringDecoder.decodeString(new byte[]{}, 184))) {
            if (Utils.getEnabledFeatures().contains(StringDecoder.decodeString(new byte[]{}, 206))) {
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkManager.sharedInstance().showPrivacy();
                    }
                });
            }
        }
    }

    /**
     * Instance tag passed to every log call in this class.
     */
    public String logTag = EncodedStringDecoder.decodeString(new byte[]{}, 146);

    /**
     * requestPay checks it before paying, onOrderCompleted records every result in it, and init
     * loads its preferences.
     */
    public UsageLimitNotice payStatHelper = new UsageLimitNotice();

    /**
     * Written only inside main-thread runnables: showLoadingDialog sets it and
     * dismissLoadingDialog clears it to null.
     */
    public ProgressDialog loadingDialog = null;

    /**
     * Returns the instance that BaseSingleton keeps for this class, cast to PayManager.
     */
    public static PayManager getPayManager() {
        return (PayManager) BaseSingleton.getInstance(PayManager.class);
    }

    public void setOpenExitGameCallback(Runnable openExitGameCallback) {
        this.openExitGameCallback = openExitGameCallback;
    }

    /**
     * A listener set after channels are ready still learns about them, because onChannelNotified
     * is replayed once for each channel that is already initialized. Passing null clears the
     * listener and notifies nothing.
     */
    public void setPayResultListener(PayCallback listener) {
        payResultListener = listener;
        if (listener != null) {
            for (PayChannel channel : payChannels) {
                if (channel != null && channel.isInited()) {
                    payResultListener.onChannelNotified(channel);
                }
            }
        }
    }

    /**
     * The field is copied to a local first, so the null check and the call see the same listener
     * even if the field changes in between.
     */
    public void notifyChannelInited(PayChannel channel) {
        PayCallback listener = payResultListener;
        if (listener != null) {
            listener.onChannelNotified(channel);
        }
    }

    /**
     * Reports the order through payOrderOnServer on the calling thread, then delivers the result
     * on the main thread. Only statuses 1 and 2 reach the listener; status 1 is the one requestPay
     * sets on each order it rejects. Every status, including others, is recorded in payStatHelper.
     */
    public void onOrderCompleted(final PayParams order) {
        Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 231));
        payOrderOnServer(order);
        switch (order.getStatus()) {
            case 1:

                // For status 1 there is an extra step after the listener: if the user is logged
                // in, the error code is non-zero and the mode is 1, the order is handed to
                // orderHandler, which tries channel type 13.
                MainThread.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (payResultListener != null) {
                            payResultListener.onResult(order);
                        }
                        if (isLoggedIn() && order.getErrorCode() != 0 && order.getMode() == 1) {
                            orderHandler.handle(order);
                        }
                    }
                });


                break;
            case 2:
                MainThread.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (payResultListener != null) {
                            payResultListener.onResult(order);
                        }
                    }
                });
                break;
        }

        // This runs on the calling thread, so it usually happens before the posted listener
        // runnables execute.
        if (payStatHelper != null) {
            payStatHelper.recordResult(order);
        }

    }

    /**
     * Only orders with error code 0 are reported. The amount passed is getRetryCount divided by
     * 100; requestPay treats that same value as the price, so 600 becomes 6.0. Any Throwable from
     * the dispatcher is printed and swallowed, so reporting cannot break the pay flow.
     */
    public void payOrderOnServer(PayParams order) {
        Logger.logInfo(logTag, StringDecoder.decodeString(new byte[]{}, 194) + order.getErrorCode());
        if (order.getErrorCode() == 0) {
            try {
                EventDispatcher.getInstance().pay(order.getRetryCount() / 100f, order.getOrderId(), 1, order.getRetryCount(), order.getPayType());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the class-name lists and channelTypes from every config file found under the
     * decoded asset path. Each file is parsed as XML, and only the first element of each of four
     * tag names is read: pay-channel class, app-channel class, a key for channelTypes, and a pay
     * type. Pay type text "5" gives 5, while a missing or empty element gives 1.
     */
    public final void loadChannelConfig(Context context) {
        appChannelClassNames.clear();
        PayManager.payChannelClassNames.clear();
        channelTypes.clear();

        DocumentBuilderFactory factory;
        DocumentBuilder builder;
        try {
            String filePath = SecureTextManager.getShared().decodeBasic(EncodedStringDecoder.decodeString(new byte[]{}, 68));
            List<String> configs = AssetReader.loadFiles(context, filePath);
            // With no files the method returns before logChannelClasses, leaving the lists and the
            // map empty.
            if (configs == null || configs.size() == 0) {
                Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 23));
                return;
            }
            Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 133) + configs.size());
            for (String marketFileContent : configs) {
                // A new factory and builder are made for each file, so one file's parse does not
                // share parser state with the next.
                factory = DocumentBuilderFactory.newInstance();
                builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, so the XML is decoded in whatever
                // encoding that charset produces.
                ByteArrayInputStream is = new ByteArrayInputStream(marketFileContent.getBytes());
                Document marketFile = builder.parse(is);
                Element root = marketFile.getDocumentElement();
                // A document without a root element is skipped, and the next file is processed.
                if (root == null) {
                    continue;
                }

                NodeList payChannelNodelist = root.getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 241));
                Element payChannelElement = (Element) payChannelNodelist.item(0);
                if (payChannelElement != null) {
                    // The containment check keeps each class name once even when several files
                    // name the same class.
                    if (!payChannelClassNames.contains(payChannelElement.getTextContent())) {
                        payChannelClassNames.add(payChannelElement.getTextContent());
                    }
                }
                NodeList appChannel = root.getElementsByTagName(EncodedStringDecoder.decodeString(new byte[]{}, 82));
                Element appChannelClassElement = (Element) appChannel.item(0);
                if (appChannelClassElement != null) {
                    if (!appChannelClassNames.contains(appChannelClassElement.getTextContent())) {
                        appChannelClassNames.add(appChannelClassElement.getTextContent());
                    }
                }
                NodeList imeiNodelist = root.getElementsByTagName(EncodedStringDecoder.decodeString(new byte[]{}, 190));
                Element imeiElement = (Element) imeiNodelist.item(0);
                String imei = "";
                if (imeiElement != null) {
                    imei = imeiElement.getTextContent();
                }
                NodeList payTypeNodes = root.getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 44));
                Element payTypeElement = (Element) payTypeNodes.item(0);

                int payType;
                // Non-empty text must be a plain integer; parseInt throws NumberFormatException,
                // and none of the catch clauses below handle it.
                if (payTypeElement != null && payTypeElement.getTextContent() != null && payTypeElement.getTextContent().length() > 0) {
                    payType = Integer.parseInt(payTypeElement.getTextContent());
                } else {
                    payType = 1;
                }
                // A file without the key element contributes no channelTypes entry, so its pay
                // type is never considered by resolveMarketType.
                if (imei.length() > 0){
                    channelTypes.put(imei, payType);
                }
            }
        } catch (IOException e1) {
            // Any caught failure ends the loop, so later files are not read. Names gathered so far
            // are kept and logged by logChannelClasses.
            Logger.logDebug(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 114) + e1.getMessage());
        } catch (ParserConfigurationException e1) {
            Logger.logDebug(logTag, StringDecoder.decodeString(new byte[]{}, 115) + e1.getMessage());
        } catch (SAXException e1) {
            Logger.logDebug(logTag, StringDecoder.decodeString(new byte[]{}, 249) + e1.getMessage());
        }

        logChannelClasses();

    }

    /**
     * Logs each loaded class name, or one message per list when that list is empty.
     */
    public final void logChannelClasses() {
        List<String> payClasses = PayManager.payChannelClassNames;
        if (!payClasses.isEmpty()) {
            for (String className : payClasses) {
                Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 127) + className);
            }
        } else {
            Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 139));
        }
        List<String> appClasses = appChannelClassNames;
        if (!appClasses.isEmpty()) {
            for (String className : appClasses) {
                Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 156) + className);
            }
        } else {
            Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 118));
        }
    }


    /**
     * Runs once per instance. It creates each app-channel class with its no-argument constructor,
     * in list order. Classes that do not extend AppChannel, and any load or construction
     * exception, are skipped silently. It must follow loadChannelConfig, or the list is empty and
     * no app channel exists.
     */
    public void loadChannelClasses() {
        synchronized (PayManager.this) {
            if (channelsLoaded)
                return;
            channelsLoaded = true;

            for (String appChannelClassName : appChannelClassNames) {
                ClassLoader classloader = getClass().getClassLoader();
                try {
                    Class<AppChannel> superClass = AppChannel.class;
                    Class<?> appChannelClass = classloader.loadClass(appChannelClassName);
                    if (superClass.isAssignableFrom(appChannelClass)) {
                        AppChannel appChannel = (AppChannel) appChannelClass.newInstance();
                        appChannels.add(appChannel);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Guards loadChannelClasses; set before the loop, so a failing class is never retried.
     */
    public boolean channelsLoaded = false;

    /**
     * The first map entry whose type is not 10, 11 or 13 wins. HashMap order is unspecified, so
     * which entry wins is undefined when several qualify. Otherwise: {a:10, b:11} gives 13, only
     * 11 gives 11, only 10 gives 10, only 13 gives 0, and {a:10, b:5} gives 5.
     */
    public final void resolveMarketType() {
        if (channelTypes.isEmpty()) {
            marketType = 0;
            return;
        }
        for (String key : channelTypes.keySet()) {
            Integer type = channelTypes.get(key);
            if (type != 13 && type != 11 && type != 10) {
                marketType = type;
                return;
            }
        }
        boolean isGoogleAndServer = (channelTypes.containsValue(10)) && (channelTypes.containsValue(11));
        if (isGoogleAndServer) {
            marketType = 13;
        } else if (channelTypes.containsValue(11)) {
            marketType = 11;
        } else if (channelTypes.containsValue(10)) {
            marketType = 10;
        } else {
            marketType = 0;
        }
    }

    /**
     * Status 2 is sticky: after it is set, later calls are ignored, e.g. 2 then 0 leaves 2.
     */
    public void setLoginStatus(int status) {
        if (loginStatus != 2) {
            loginStatus = status;
        }
    }

    public boolean isLoggedIn() {
        return loginStatus > 0;
    }

    /**
     * Returns marketType only if a channel of that type exists and initializes. Otherwise it
     * returns 0. initChannel may also report fee info to GameBridge as a side effect.
     */
    public final int getMarketPayType() {
        if (initChannelByType(marketType)) {
            return marketType;
        }
        return 0;
    }


    public void loadChannels(Context context) {
        synchronized (PayManager.this) {
            if (attached)
                return;
            attached = true;

            loadChannelConfig(context);
            resolveMarketType();

            Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 131) + marketType);
        }
    }

    // 将请求的支付方式映射为可用的支付通道类型，没有可用通道时返回0
    public int mapPayType(int paramPayType) {
        // Requested codes map to channel types: 2→1, 3→3, 4→5, 5→6, 6→7, 8→2, and 10 and 11 to
        // themselves, each only if that channel initializes. 0 and 1 use the market type. 12 tries
        // the market type and then tries it again through getMarketPayType. 13 tries 13 and falls
        // back to the market type. 7, 9 and unknown codes give 0.
        int payType = 0;
        if (paramPayType == 0 || paramPayType == 1) {
            payType = getMarketPayType();
        } else if (paramPayType == 2) {
            if (initChannelByType(1)) {
                payType = 1;
            }
        } else if (paramPayType == 3) {
            if (initChannelByType(3)) {
                payType = 3;
            }
        } else if (paramPayType == 4) {
            if (initChannelByType(5)) {
                payType = 5;
            }
        } else if (paramPayType == 5) {
            if (initChannelByType(6)) {
                payType = 6;
            }
        } else if (paramPayType == 6) {
            if (initChannelByType(7)) {
                payType = 7;
            }
        } else if (paramPayType == 8) {
            if (initChannelByType(2)) {
                payType = 2;
            }
        } else if (paramPayType == 10) {
            if (initChannelByType(10)) {
                payType = 10;
            }
        } else if (paramPayType == 11) {
            if (initChannelByType(11)) {
                payType = 11;
            }
        } else if (paramPayType == 12) {
            if (initChannelByType(marketType)) {
                payType = marketType;
            } else {
                payType = getMarketPayType();
            }
        } else if (paramPayType == 13) {
            if (initChannelByType(13)) {
                payType = 13;
            } else {
                payType = getMarketPayType();
            }
        } else if (paramPayType == 14) {
            // Code 14 returns 10 without checking that a type-10 channel exists or initializes.
            payType = 10;
        }
        return payType;
    }

    /**
     * Only the first channel with a matching type is tried. The result is false when none matches
     * or when initChannel fails.
     */
    public boolean initChannelByType(int payType) {
        boolean channelInited = false;
        for (PayChannel channel : payChannels) {
            if (channel.getPayType() == payType) {
                channelInited = initChannel(channel);
                break;
            }
        }
        return channelInited;
    }


    /**
     * Returns the first channel with a matching type, or null; it does not initialize the channel.
     */
    public PayChannel findChannelByType(int payType) {
        PayChannel channel = null;
        for (PayChannel temp : payChannels) {
            if (temp.getPayType() == payType) {
                channel = temp;
                break;
            }
        }
        return channel;

    }

    /**
     * An initialized channel returns true and reports its fee string to GameBridge, or an empty
     * string while initialization has not finished. Otherwise the method walks the app channels,
     * dropping initialized ones. If an uninitialized app channel shares the pay type, it returns
     * false without initializing. Only when no such app channel exists is the pay channel
     * initialized with the SDK context.
     */
    public final boolean initChannel(PayChannel channel) {
        if (channel.isInited()) {
            if (channel.isInitFinished()) {
                GameBridge.onChannelFeeInfo(channel.getPayType(), channel.getFeeInfoString());
            } else {
                GameBridge.onChannelFeeInfo(channel.getPayType(), "");
            }
            return true;
        }

        // The explicit iterator allows removal during the walk; removed app channels no longer
        // receive applicationOnCreate.
        for (Iterator<AppChannel> iterator = appChannels.iterator(); iterator.hasNext(); ) {
            AppChannel appChannel = iterator.next();
            if (appChannel.isInited()) {
                iterator.remove();
            } else if (appChannel.getPayType() == channel.getPayType()) {
                return false;
            }
        }

        return channel.init(SdkManager.sharedInstance().getContext());
    }

    public void setDefaultPayType(int payType) {
        defaultPayType = payType;
    }

    /**
     * If no default is set and a pay type was requested, the default is computed lazily through
     * mapPayType, which may initialize channels. A non-zero market type overrides defaults below
     * 10: with market 5, default 1 returns 5 but default 11 returns 11.
     */
    public int getDefaultPayType() {
        if (defaultPayType == 0) {
            if (requestedPayType > 0) {
                setDefaultPayType(mapPayType(requestedPayType));
            }
        }
        if (getMarketType() !=0 && defaultPayType < 10) {
            return getMarketType();
        }
        return defaultPayType;
    }

    /**
     * A changed request is remapped on the main thread, because mapping can initialize channels.
     * The update URL is checked on every call, even when the type is unchanged. updateUrl is set
     * before the background download starts, so a failed download is not retried for the same URL.
     */
    public void requestPayType(int payType) {
        if (requestedPayType != payType) {
            requestedPayType = payType;
            MainThread.runOnMain(new Runnable() {
                @Override
                public void run() {
                    int type = mapPayType(payType);
                    // The comparison uses getDefaultPayType, so a mapped type equal to the market
                    // override leaves the stored default unchanged.
                    if (type != getDefaultPayType()) {
                        setDefaultPayType(type);
                    }
                }
            });
        }

        String url = ConfigStore.getValue(EncodedStringDecoder.decodeString(new byte[]{}, 244));
        if (url.length() > 0 && !updateUrl.equals(url)) {
            updateUrl = url;
            ThreadPools.cachedPool.execute(new Runnable() {
                @Override
                public void run() {
                    downloadFile(getApplication().getFilesDir().getAbsolutePath(), url);
                }
            });
        }

    }

    public int getMarketType() {
        return marketType;
    }

    public void updateLastPayType(int payType) {
        // The stored value is written only when the stored one is 0 or differs from payType. Types
        // 10 and 11 also make OrderStore sync its orders.
        int savedType = MmkvStorage.getInt(StringDecoder.decodeString(new byte[]{}, 154), 0);
        if (savedType == 0 || savedType != payType) {
            MmkvStorage.putInt(StringDecoder.decodeString(new byte[]{}, 250), payType);
        }
        lastPayType = payType;
        if (11 == payType || 10 == payType) {
            OrderStore.getInstance().syncOrders();
        }
    }

    public int getLastPayType() {
        // A stored value of 0 keeps lastPayType at 0, so storage is read again on each call.
        if (lastPayType == 0) {
            lastPayType = MmkvStorage.getInt(StringDecoder.decodeString(new byte[]{}, 177), 0);
        }
        return lastPayType;
    }

    public void setExitDialogCallback(Runnable exitDialogCallback) {
        this.exitDialogCallback = exitDialogCallback;
    }

    public void runExitDialogCallback() {
        Runnable callback = this.exitDialogCallback;
        if (callback != null) {
            callback.run();
        }
    }

    // 跳过读取值的前3个字符
    public String readChannelMeta(String key) {
        // Null or empty values are returned unchanged, and so are values of three characters or
        // fewer. "abc123" becomes "123" and "abc" stays "abc".
        String value = DeviceUtils.getMetaDataString(SdkManager.sharedInstance().getContext(), key);
        return !TextUtils.isEmpty(value) && value.length() > 3 ? value.substring(3) : value;
    }

    public Application getApplication() {
        return SdkManager.sharedInstance().getApplication();
    }

    public Context getPayContext() {
        return SdkManager.sharedInstance().getContext();
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Only initialized channels receive the result; uninitialized ones never see it.
        for (PayChannel channel : payChannels) {
            if (channel.isInited()) {
                channel.onActivityResult(activity, requestCode, resultCode, intent);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        // The first call only runs init, so that activity's intent is not forwarded. Later
        // activities implementing IInApp have their intent passed to the channels before init,
        // which then returns at once.
        if (initialized && activity.getIntent() != null && activity instanceof IInApp) {
            activityOnNewIntent(activity, activity.getIntent());
        }
        init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (PayChannel channel : payChannels) {
            if (channel.isInited()) {
                channel.onDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PayChannel channel : payChannels) {
            if (channel.isInited()) {
                channel.onNewIntent(activity, intent);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (PayChannel channel : payChannels) {
            if (channel.isInited()) {
                channel.onPause(activity);
            }
        }
        // OrderStore is paused after the channels, and activityOnResume resumes it after them as
        // well.
        OrderStore.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (PayChannel channel : payChannels) {
            if (channel.isInited()) {
                channel.onResume(activity);
            }
        }
        OrderStore.getInstance().onResume();
    }

    public void activityOnStart(Activity activity) {
        for (PayChannel channel : payChannels) {
            if (channel.isInited()) {
                channel.onStart(activity);
            }
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // The order matters: loadChannels must fill appChannelClassNames before loadChannelClasses
        // can create the app channels that then receive attachBaseContext.
        loadChannels(application);
        loadChannelClasses();
        for (AppChannel appChannel : appChannels) {
            appChannel.attachBaseContext(application, context);
        }
    }

    public void applicationOnCreate(Application application) {
        // Only app channels still in the list are called; initChannel removes any that have
        // already initialized.
        for (AppChannel appChannel : appChannels) {
            appChannel.onCreate(application);
        }
    }

    public void init(Context context) {
        // Runs once. It loads the limit helper's preferences and creates pay channels from
        // payChannelClassNames in order, skipping failures silently. It initializes every channel
        // whose pay attribute is not 1; attribute-1 channels wait until initChannelByType or
        // requestPay reaches them. It then loads OrderStore and PrefsStore and reports whether any
        // special channel type is present.
        synchronized (PayManager.this) {
            if (initialized)
                return;
            initialized = true;
            payStatHelper.loadPrefs(StringDecoder.decodeString(new byte[]{115, 26, 125, 28, 113, 20, 75, 59, 90, 35, 124, 14, 107, 8, 103, 21, 113}, 5));

            for (String payChannelClassName : PayManager.payChannelClassNames) {
                ClassLoader classloader = getClass().getClassLoader();
                try {
                    Class<PayChannel> superClass = PayChannel.class;
                    Class<?> payChannelClass = classloader.loadClass(payChannelClassName);
                    if (superClass.isAssignableFrom(payChannelClass)) {
                        PayChannel payChannel = (PayChannel) payChannelClass.newInstance();
                        payChannels.add(payChannel);
                    }
                } catch (Exception ignore) {
                }
            }

            boolean sdkChannelSeen = false;
            for (PayChannel channel : payChannels) {
                if (channel.getPayAttribute() != 1) {
                    initChannel(channel);
                } else {
                    if (!sdkChannelSeen) {
                        sdkChannelSeen = true;
                    }
                }
            }

            OrderStore.getInstance().loadConfig(context);
            PrefsStore.init(getPayContext());

            // 通知是否存在特定支付类型的通道
            if (ServiceLocator.payTypeCallback != null) {
                // Computed only when a callback is registered, and done after channel creation so
                // the whole list is checked.
                boolean payTypeCallBack = hasSpecialChannel(payChannels);
                ServiceLocator.payTypeCallback.onSpecialChannelChecked(payTypeCallBack);
            }
        }

    }

    /**
     * Null or empty lists give false. Types [1, 106] give true, because 106 is one of the four
     * listed types.
     */
    public final boolean hasSpecialChannel(List<PayChannel> channels) {
        if (channels == null || channels.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < channels.size(); i++) {
                int payType = channels.get(i).getPayType();
                if (payType == 104 ||
                        payType == 106 ||
                        payType == 107 ||
                        payType == 113) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a non-cancelable, title-less dialog with immersive flags. Its width is 300dp, cut to
     * 90% of the screen when wider: at density 3 that is 900px, so a 720px screen gets 648px. The
     * texts depend on language and channel code. The left button runs rewardCallback, or else
     * exitDialogCallback, and never dismisses the dialog. The right button only dismisses it.
     */
    public void showExitDialog() {
        LinearLayout exitLayout = (LinearLayout) LayoutInflater.from(SdkManager.sharedInstance().getContext()).inflate(R.layout.hdy, null);
        ImageView icon = (ImageView) exitLayout.findViewById(R.id.f1x);
        TextView title = (TextView) exitLayout.findViewById(R.id.tv_tittle);
        TextView tvDec = (TextView) exitLayout.findViewById(R.id.tv_desc);
        TextView btnLeft = (TextView) exitLayout.findViewById(R.id.tv_left_btn);
        TextView btnRight = (TextView) exitLayout.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(SdkManager.sharedInstance().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        dialog.getWindow().setAttributes(attr);
        int width = DensityUtil2.dpToPx(SdkManager.sharedInstance().getContext(), 300f);
        if (dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            if (width > screenWidth) {
                width = screenWidth * 9 / 10;
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(exitLayout, layoutParams);
        Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 114));
        // When the cached value matches, the icon is hidden with INVISIBLE, so it still takes its
        // space in the layout.
        String code = SplashConfig.getInstance().getCacheValue(EncodedStringDecoder.decodeString(new byte[]{}, 82));
        if (code.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 16))) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setImageBitmap(getAppIconBitmap());
        }
        showLogoutButton(exitLayout);
        String channel = Utils.getChannelCode();
        String language = Locale.getDefault().getLanguage();
        boolean isChineseChannel = channel.equals(EncodedStringDecoder.decodeString(new byte[]{}, 198)) || channel.equals(EncodedStringDecoder.decodeString(new byte[]{}, 202)) || channel.equals(EncodedStringDecoder.decodeString(new byte[]{}, 251));
        Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 154) + channel + StringDecoder.decodeString(new byte[]{}, 95) + language + EncodedStringDecoder.decodeString(new byte[]{}, 92) + isChineseChannel);
        // Both locale constants report the language "zh". The first branch therefore needs Chinese
        // plus one specific channel code, and the second needs a non-Chinese language with a
        // channel outside the three codes; everything else uses the third texts.
        if (language.equals(Locale.CHINESE.getLanguage()) && StringDecoder.decodeString(new byte[]{}, 38).equals(channel)) {
            title.setText(EncodedStringDecoder.decodeString(new byte[]{}, 119));
            tvDec.setText(StringDecoder.decodeString(new byte[]{}, 127));
            btnLeft.setText(StringDecoder.decodeString(new byte[]{}, 60));
            btnRight.setText(StringDecoder.decodeString(new byte[]{}, 160));
        } else if (!language.equals(Locale.CHINESE.getLanguage()) && !language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && !isChineseChannel) {
            title.setText(EncodedStringDecoder.decodeString(new byte[]{}, 106));
            tvDec.setText(EncodedStringDecoder.decodeString(new byte[]{}, 21));
            btnLeft.setText(StringDecoder.decodeString(new byte[]{}, 69));
            btnRight.setText(StringDecoder.decodeString(new byte[]{}, 71));
        } else {
            title.setText(EncodedStringDecoder.decodeString(new byte[]{}, 188));
            tvDec.setText(StringDecoder.decodeString(new byte[]{}, 94));
            btnLeft.setText(StringDecoder.decodeString(new byte[]{}, 153));
            btnRight.setText(EncodedStringDecoder.decodeString(new byte[]{}, 238));
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog stays open after either callback runs, so the callback itself must
                // close or replace it.
                if (rewardCallback != null) {
                    rewardCallback.run();
                } else if (exitDialogCallback != null) {
                    exitDialogCallback.run();
                } else {
                    return;
                }

            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void setCertificationListener(CertificationListener certificationListener) {

    }

    public interface CertificationListener {
    }


    /**
     * A BitmapDrawable icon gives its own bitmap; any other drawable is drawn into a new bitmap.
     */
    public final Bitmap getAppIconBitmap() {
        Drawable appIcon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 97) + appIcon.getClass().getName());
        Bitmap bitmap;
        if (appIcon instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) appIcon;
            bitmap = bd.getBitmap();
        } else {
            bitmap = drawableToBitmap(appIcon);
        }
        return bitmap;
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. Bitmap.createBitmap throws
        // IllegalArgumentException when that size is zero or negative, as with drawables that
        // report -1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public boolean openAppraise() {
        // Opens the market page of the package that Utils.getMarketPackage names.
        return openMarket(Utils.getMarketPackage());
    }

    public boolean openMarket(String paramString) {
        return Utils.openMarket(SdkManager.sharedInstance().getForegroundActivity(), paramString);
    }

    /**
     * True only while a more-games callback is registered; openMoreGame runs that same callback.
     */
    public boolean isMoreGame() {
        return moreGameCallback != null;
    }

    public void openMoreGame() {
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (moreGameCallback != null) {
                    moreGameCallback.run();
                }
            }
        });
    }

    public boolean isExitGame() {
        // True when the enabled-feature set contains the decoded flag, or when any exit callback
        // is registered.
        if (Utils.getEnabledFeatures().contains(EncodedStringDecoder.decodeString(new byte[]{}, 23))) {
            return true;
        }
        return openExitGameCallback != null || exitGameCallback != null || openExitGameCallback != null;
    }

    /**
     * 优先执行openExitGameCallback，其次执行exitGameCallback，
     * 都没有设置时显示退出对话框
     */
    public void openExitGame() {
        // The callbacks are read when the runnable executes, not when openExitGame is called.
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (openExitGameCallback == null) {
                    if (exitGameCallback == null) {
                        showExitDialog();
                    } else {
                        exitGameCallback.run();
                    }
                } else {
                    openExitGameCallback.run();
                }
            }
        });
    }

    public boolean isCertificationed() {
        // Returns true when no certification callback is registered.
        return certificationCallback == null;
    }

    public void openCertification(CertificationListener listener) {
        setCertificationListener(listener);
        // Runs certificationCallback on the main thread if one is registered.
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (certificationCallback != null) {
                    certificationCallback.run();
                }
            }
        });
    }


    /**
     * 下载文件到指定目录
     *
     * @param path 保存目录
     * @param url  下载地址
     */
    public void downloadFile(String path, String url) {
        // The file name comes from the text after the last decoded separator in the URL, or from
        // group 1 of the header pattern when a header is present. Both paths are resolved
        // canonically, and the method returns without writing when the target falls outside the
        // directory. Data is copied in 1024-byte chunks, and every exception is swallowed.
        InputStream is = null;
        File file;
        FileOutputStream fos = null;
        try {
            long time = System.currentTimeMillis();
            URL link = new URL(url);
            URLConnection uc = link.openConnection();
            uc.connect();
            uc.setConnectTimeout(15 * 1000);
            String name = url.substring(url.lastIndexOf(EncodedStringDecoder.decodeString(new byte[]{}, 85)) + 1);
            String headerFile = uc.getHeaderField(StringDecoder.decodeString(new byte[]{}, 69));
            if (headerFile != null) {
                Pattern headerPattern = Pattern.compile(EncodedStringDecoder.decodeString(new byte[]{}, 67));
                final Matcher headerMatcher = headerPattern.matcher(headerFile);
                if (headerMatcher.find()) {
                    name = headerMatcher.group(1);
                }
            }
            is = uc.getInputStream();
            // The stream is rejected only when both the content length is not positive and the
            // stream is null.
            if (uc.getContentLength() <= 0 && is == null) {
                throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 239));
            }
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File baseDir = file.getCanonicalFile();
            File outFile = new File(path + EncodedStringDecoder.decodeString(new byte[]{}, 144) + name).getCanonicalFile();
            if (!outFile.getPath().startsWith(baseDir.getPath() + File.separator)) {
                is.close();
                return;
            }
            fos = new FileOutputStream(outFile);
            byte[] buf = new byte[1024];
            int ch = -1;
            while ((ch = is.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
            is.close();
        } catch (Exception e) {
        }
    }

    public void dismissLoadingDialog() {
        // The early return happens only when a dialog exists but is not showing. A null dialog
        // still posts the runnable, which just resets the field to null.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            return;
        }
        Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 203));
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        });
    }

    public void addPaySubResultCallback(SubResultCallback callback) {
        if (callback == null) {
            return;
        }
        subResultCallbacks.add(callback);
    }

    public void runPrivilegeGame() {
        // Runs the privilege callback synchronously on the calling thread, if one is set.
        if (vivoPrivilegeCallback != null) {
            vivoPrivilegeCallback.run();
        }
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
        // privilegeReadyCallback fires only if it was registered before this call; registering it
        // later does not fire it for a callback that is already set.
        vivoPrivilegeCallback = runnable;
        if (privilegeReadyCallback != null) {
            privilegeReadyCallback.run();
        }
    }

    public void setPrivilegeReadyCallback(Runnable runnable) {
        this.privilegeReadyCallback = runnable;
    }

    /**
     * 显示全屏等待对话框
     */
    public void showLoadingDialog() {
        // Returns early if a dialog is already showing. Otherwise the dialog is shown on the main
        // thread, with title and message chosen by channel code. Nothing is shown when there is no
        // foreground activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 71));
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.sharedInstance().getForegroundActivity() != null) {
                    if (!Utils.getChannelCode().equals(EncodedStringDecoder.decodeString(new byte[]{}, 1))) {
                        loadingDialog = ProgressDialog.show(SdkManager.sharedInstance().getForegroundActivity(), EncodedStringDecoder.decodeString(new byte[]{}, 104), StringDecoder.decodeString(new byte[]{}, 107));
                    } else {
                        loadingDialog = ProgressDialog.show(SdkManager.sharedInstance().getForegroundActivity(), EncodedStringDecoder.decodeString(new byte[]{}, 29), StringDecoder.decodeString(new byte[]{}, 90));

                    }
                }
            }
        });
    }


    public void reportGameInfo(String userID, String roleId, int level, String roleName, String serverId, String serverName, int vipLevel, int balance, String partyName) {
        // Only initialized channels receive the player and role data.
        for (PayChannel channel : payChannels) {
            if (channel.isInited()) {
                channel.reportUserGameInfo(userID, roleId, level, roleName, serverId, serverName, vipLevel, balance, partyName);
            }
        }
    }

    public void requestPay(final PayParams order) {
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                // All checks run on the main thread, in this order: remember the pay type, apply
                // the usage limit, reject prices of zero or less, find the channel, initialize it
                // if needed, then pay. Each rejection sets status 1 and goes through
                // onOrderCompleted. For example, a price of 0 fails before any channel lookup.
                int price = order.getRetryCount();
                int payType = order.getPayType();
                updateLastPayType(payType);
                UsageLimitNotice helper = payStatHelper;
                if (helper != null && helper.showLimitHintIfNeeded(price)) {
                    Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 39) + price);
                    order.setStatus(1);
                    order.setErrorMessage(StringDecoder.decodeString(new byte[]{}, 210));
                    onOrderCompleted(order);
                    return;
                }
                if (price <= 0) {
                    Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 200) + price);
                    order.setStatus(1);
                    order.setErrorMessage(StringDecoder.decodeString(new byte[]{}, 194));
                    onOrderCompleted(order);
                    return;
                }
                PayChannel channel = findChannelByType(payType);
                if (channel != null && channel.getPayType() != 0) {
                    // Channel pay info is copied into the order before the init check, so even a
                    // rejected order carries it.
                    order.copyPayInfo(channel);
                    if (!channel.isInited()) {
                        Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 194));
                        // Initialization is started, but this order still fails; a later request
                        // can succeed once the channel is ready.
                        channel.init(SdkManager.sharedInstance().getContext());
                        order.setStatus(1);
                        order.setErrorMessage(StringDecoder.decodeString(new byte[]{}, 86));
                        onOrderCompleted(order);
                        return;
                    }
                    Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 31) + order.getOrderId());
                    Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 50) + channel.getPayType());
                    channel.pay(SdkManager.sharedInstance().getForegroundActivity(), order);
                    return;
                }
                // Reached when no channel has the pay type or the found channel reports type 0.
                Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 106) + (channel != null ? "" + channel.getPayType() : ""));
                order.setStatus(1);
                order.setErrorMessage(EncodedStringDecoder.decodeString(new byte[]{}, 60));
                onOrderCompleted(order);
            }
        });
    }

    public void handlePayRequest9527(CacheConfig config, CacheEntry entry) {
        // Null arguments do nothing. If OrderStore already holds a record for the entry's key, a
        // record is removed and the entry is consumed. Otherwise an enabled config turns the entry
        // into an order that is sent through fireOrderListener.
        if (config != null && entry != null) {
            OrderStore orderStore = OrderStore.getInstance();
            String key = entry.getKey();
            if (orderStore.hasRecord(EncodedStringDecoder.decodeString(new byte[]{}, 68), key)) {
                OrderStore.getInstance().removeRecord(EncodedStringDecoder.decodeString(new byte[]{}, 209), entry.getKey());
                return;
            }
            if (config.isEnabled()) {
                PayParams order = PayParamsFactory.fromCacheEntry(entry);
                getPayManager().fireOrderListener(order);
                Logger.logWithStackTrace(logTag, StringDecoder.decodeString(new byte[]{}, 160));
            }
        }
    }

    public void fireOrderListener(final PayParams payParams) {
        Logger.logInfo(logTag, StringDecoder.decodeString(new byte[]{}, 196));
        // The server report runs 4 seconds later, and payOrderOnServer still skips orders with a
        // non-zero error code.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                payOrderOnServer(payParams);
            }
        }, 4000L);
        // Orders are held in pendingOrders until a listener exists. GameBridge receives the order
        // map every time, whether it is delivered or held.
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (orderListeners != null && !orderListeners.isEmpty()) {
                    notifyOrderListeners(payParams);
                } else {
                    pendingOrders.add(payParams);
                }
                GameBridge.onOrderReport(PayParams.toMap(payParams));
            }
        });
    }

    public final void notifyOrderListeners(PayParams p) {
        // Null entries are skipped, although addOrderListener never adds null.
        if (orderListeners.isEmpty()) {
            return;
        }
        for (OrderListener listener : orderListeners) {
            if (listener == null) {
                continue;
            }
            listener.onOrder(p);
        }
    }

    public void addOrderListener(OrderListener listener) {
        // Null listeners are ignored. Pending orders only build up while the list is empty, so the
        // first listener added receives all of them, and the buffer is then cleared.
        if (listener == null) {
            return;
        }
        orderListeners.add(listener);
        List<PayParams> pending = this.pendingOrders;
        if (pending != null && pending.size() > 0) {
            for (PayParams p : this.pendingOrders) {
                notifyOrderListeners(p);
            }
            this.pendingOrders.clear();
        }
    }



    /**
     * 订单回调
     */
    public interface OrderListener {
        /**
         * Called on the main thread for each reported order, or when a buffered order is flushed.
         */
        void onOrder(PayParams payParams);
    }

    /**
     * 支付子回调
     */
    public interface SubResultCallback {
    }

    public abstract interface OrderHandler {
        /**
         * Implemented by orderHandler, which onOrderCompleted uses for failed mode-1 orders.
         */
        public abstract void handle(PayParams payParams);
    }

    public abstract interface ActionCallback {
        /**
         * Declares an order action and a plain action; implementations decide what each means.
         */
        public abstract void onActionOrder(PayParams payParams);

        public abstract void onAction();
    }

    public abstract interface PayCallback {
        public abstract void onResult(PayParams payParams);

        /**
         * Called from setPayResultListener for channels that are already ready, and from
         * notifyChannelInited.
         */
        public abstract void onChannelNotified(PayChannel channel);
    }

    public Runnable openSettingsCallback = null;

    public void setOpenSettingsCallback(Runnable openSettingsCallback) {
        // Stores the settings callback; it stays null until set.
        this.openSettingsCallback = openSettingsCallback;
    }

    public Activity getForegroundActivityMarker() {
        // Returns the SDK's current foreground activity, which can be null, as showLoadingDialog
        // checks.
        return SdkManager.sharedInstance().getForegroundActivity();
    }
}
