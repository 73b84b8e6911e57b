/*
 * Declares abstract methods only, with no default bodies, static methods or constants, so an
 * implementer supplies every behavior and callers reach it only through an AppBridge reference.
 * Several members take AdManager's nested SessionTracker, AdStateListener and AdCallback types, so
 * any implementer depends on AdManager and its nested types. Other members take Android types
 * (Context, MotionEvent, LifecycleOwner), a BufferedInputStream, and concrete HashMap parameters.
 * Because no call order is stated here, any sequencing between setters and their getters, or
 * between init-style and release-style calls, is decided by the implementing class.
 */
package app.cdkey.ui;

import ad.adapter.base.AdParam;
import app.callbacks.Tag;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are implicitly public and abstract, so adding a method breaks every existing
 * implementer until it is implemented there.
 */
public interface AppBridge
{

    void sendEvent(int i, String str, String str2, float f, int i2);

    void recordAdEvent(int i, String str, int i2, int i3, int i4, String str2, String str3, String str4);

    void clearCache();

    void setUserAgent(String str);

    void refreshConfig();

    String getDeviceId();

    void pauseTimers();

    void putPreference(String str, String str2);

    void updateSize(int w, int h);

    void setRegion(String str);

    String getRegion();

    long getElapsedTime();

    void logPurchase(double amount, String str1, int i, double d, int i2);

    void setRating(String str, String body, float rating);

    String getAppVersion();

    void showToast(String title, String message);

    void saveState(String key, String value);

    void trackScreen(String str1, String str2, String str3);

    void stopTracking();

    void openUrl(String url, String options);

    void setDebugFlag(boolean debug, String label);

    String getUserId();

    boolean isBlocked(String message);

    String getStringRes(int nameId);

    boolean canShowAd(AdParam adParam);

    boolean isOnline();

    boolean isLowMemory();

    void setCookie(String key, String cookie);

    String buildKey(String prefix, String path);

    void reportDetailedEvent(int i1, int i2, String str1, String str2, int i, String str3, String str4, String str5, String str6);

    void setFrameRate(int level);

    int getIntValue(String message);

    void setMuted(boolean muted);

    void setMargins(int spacing, int padding);

    void logEventDetail(int i1, int i2, String str1, String str2, int i, String str3, String str4, String str5);

    void putFlag(String str1, String message, boolean flag);

    void resetCounters();

    void setStatus(int status, String label);

    void scheduleTask(boolean force, long delaySeconds);

    void hideKeyboard();

    void setTheme(String theme);

    void removeKey(String message);

    boolean isReady();

    void setCurrentPage(int current, int total);

    void recordValue(String message, int quantity, double amount);

    void dismissDialog();

    void setAttribute(String key, String value);

    void recordRate(String platform, String label, float rate);

    void setVolume(String type, float volume);

    void sendMessage(String title, String type, String param);

    /**
     * The return type is Object and the list holds raw Maps, so callers must cast the result.
     * Entries of any key or value type compile without warnings being enforced.
     */
    Object buildPayload(String key, List<Map> entries);

    int getRetryCount();

    void setTitleText(String title);

    int getRequestCount();

    String resolveValue(String name, String label);

    void flushQueue();

    boolean hasPermission();

    void recordMetric(String name, int count, double amount);

    void startService();

    int getBatteryLevel();

    String readFile(String path);

    void setVisibleFlag(boolean visible);

    String getSessionKey();

    boolean isFirstLaunch();

    void setFilterName(String name);

    void setBaseUrl(String baseUrl);

    String getBaseUrl();

    boolean isEnabledFor(String type);

    void setReferrer(String referrer);

    String getReferrer();

    void setBadge(int count, String label);

    String getLocale();

    void recycle();

    String formatTemplate(int template, String param);

    void recordTiming(String str1, int i1, double d, int i2);

    void setCrop(int w, int h, int x, String y);

    void setTrackingId(String s);

    void setAppKey(String s);

    void unbindService();

    /**
     * The map parameter is a concrete HashMap, not Map, so callers holding another Map type must
     * copy into a HashMap first.
     */
    void sendBatch(HashMap<String, String> params, String endpoint, int batchSize, String channel, int timeout);

    void setSource(String source);

    void removeSource(String from);

    /**
     * One of several members that accept a SessionTracker. The others are attachTracker,
     * attachSessionTracker and registerTracker; the last is keyed by placement name and cache key
     * instead of an int.
     */
    void registerCallback(int i, AdManager.SessionTracker param2SessionTracker);

    boolean isTracking();

    void setEnabledFor(boolean b, String s);

    void clearAll();

    void reloadAll();

    boolean isSlotEnabled(int i);

    void trackSize(String str, int i, int j, int k);

    void setLimit(int i);

    void recordFullEvent(String name, int type, String location, String source, int duration, String category, String action, String label, String value);

    /**
     * The declared type is HashMap, so callers can mutate the returned map; the signature does not
     * say whether it is shared with the implementer.
     */
    HashMap<String, String> getParams();

    void setUnitId(String unitId);

    /**
     * Five adjacent int or String positions carry different meanings, so argument swaps of the
     * same type compile silently. recordAdSlot takes similar names but as Strings.
     */
    void sendRequest(int adHandle, String mediationTag, int placementType, int requestType, int ruleId, HashMap<String, String> targetInfo, String customData, String targetTag);

    String getUnitId();

    boolean isLoaded();

    void loadAd();

    boolean hasKey(String name);

    void setPlacement(String placement);

    String getPlacement();

    void setRoute(String route);

    void putPair(String key, String value);

    String getPairValue();

    void setNotice(String message);

    void toggleMode();

    void showLoading();

    void setLoading(boolean loading);

    void setKeyValue(String key, String value);

    void hideLoading();

    void setHeader(String header);

    void cancelRequests();

    void trackRect(String key, int x, int y, int z, int w);

    void onBackPressed();

    void finishActivity();

    void setIndex(int index);

    void setDelay(int index, String key, int value);

    void setPair(String key,String value);

    String getHeader();

    void markShown(String label);

    String getParam(String name);

    void setMessageId(int messageId, String message);

    String getValueOf(String key);

    void setSound(String sound);

    void setIcon(String icon);

    void setColor(String color);

    void setCoordinates(double latitude, double longitude, int status);

    String getColor();

    void setFont(String name);

    String getNameAt(int idx);

    /**
     * Reflection failures surface as checked exceptions, so every caller must catch or declare
     * IllegalAccessException and InvocationTargetException. checkReflective has the same contract.
     */
    String readConfigReflective() throws IllegalAccessException, InvocationTargetException;

    String getConfigValue();

    String getCachePath();

    void setCachePath(String path);

    void clearCachePath(String path);

    void setProxy(String proxy);

    void setHeaderPair(String key, String value);

    void setHost(String host);

    void resetHost();

    void connect();

    int getPortFor(String prefix);

    /**
     * setAccount takes these same four Strings plus one more, environment.
     */
    void setCredentials(String key, String source, String code, String envKey);

    void setTimeoutSeconds(int sec);

    void setScheme(String scheme);

    String getScheme();

    void setAlpha(int id, float alpha);

    String resolveUrl(String url);

    void setTag(String tag);

    String getTag();

    void setOrientation(int orientation);

    void stopService();

    String encode(String prefix);

    void recordDeviceInfo(String name, String message, int costValue, String refId, String source, String category, int statusCode, int index, String extra);

    void recordSession(String s, String k, String v, float f, String a, String mime, String s2);

    void resumeAll();

    void pauseAll();

    boolean isActive();

    void reset();

    void flush();

    void setUser(String user);

    void d(String tag, String message);

    /**
     * Returns void, unlike Activity.dispatchTouchEvent, so a caller cannot learn from this call
     * whether the event was consumed.
     */
    void dispatchTouchEvent(MotionEvent ev);

    String getAppName();

    String getChannel();

    String getOaid();

    String getSignature();

    boolean isInitialized();

    int getVersionCode();

    void setParam(String name, String message);

    int getMaxRetries();

    void setHeaders(HashMap<String, String> params);

    void registerTracker(String placementName, String cacheKey, AdManager.SessionTracker tracker);

    void setCounter(String name, int value, String label);

    void setSetting(String key, String value);

    void resetSettings();

    void attachContext(Context context);

    void setName(String name);

    void forceRefresh();

    void recordAdSlot(String placementKey, int id, String mediationTag, String placementType, int requestType, String ruleId, String targetInfo, String customData);

    void setSlot(String key);

    void removeItem(String key);

    void setScale(int width, int height);

    void setCounterValue(String name, int value);

    boolean isCountAbove(String name, int threshold);

    void clearHistory();

    void setMetaData(String adParam, String s, String k, String v);

    /**
     * Takes thirteen positional arguments with runs of adjacent ints and Strings. Swapping two of
     * the same type compiles, so pass values in declared order.
     */
    void sendFullRequest(int adType, String message, String url, String key, String adId, int rawStatusCode, int platformType, int expiry, int height, HashMap<String, String> params, String payload, String token, String adUnitName);

    void setOwner(String owner);

    void setNamePair(String key, String name);

    int getCount();

    void startTracking();

    void endSession();

    int getErrorCode();

    void setErrorMessage(String message);

    void setDomain(String domain);

    void showPanel();

    void hidePanel();

    void updateState();

    boolean isVisible(String name);

    void setWeight(String key, int id, float alpha);

    void setAlignment(int alignTop);

    void dismissAll();

    void setBundle(int position, HashMap<String, String> bundle);

    void setUrl(String url);

    void setKey(String key);

    void setPackage(String pkg);

    String getPackageName();

    void requestFocus();

    void clearFocus();

    void setDimensions(int w, int h);

    void showSplash();

    String formatValue(String key);

    void enableLogging();

    boolean isLogging();

    void resetLogging();

    void putDefault(String a, String b);

    void showMenu();

    void setMenuTitle(String title);

    void setNote(String message, String color);

    void hideMenu();

    String getNote();

    void loadConfig();

    void setRange(int min, int max);

    void syncState();

    void init();

    void onReady();

    void attachTracker(int adUnitId, AdManager.SessionTracker tracker);

    void setBody(String body);

    String getBody();

    int getIndexValue();

    void setPayload(String payload, HashMap<String, String> params);

    void setVersion(String version);

    void setBounds(String x, int y, int w, String h);

    void close();

    void setStyle(String name);

    void setPriority(int priority);

    void setCategory(String s);

    void setOpacity(String key, int id, float alpha);

    /**
     * Twelve parameters alternate between String and int, and several Strings sit next to each
     * other, so ordering mistakes between them are not caught at compile time.
     */
    void configureView(String i, int i1, String i2, int i3, String s, int i4, String text, String s1, int i5, String s2, String s3, int i6);

    /**
     * The final modifier on an interface parameter binds neither callers nor implementers; an
     * implementation may declare the parameter without it.
     */
    void setStateListener(final AdManager.AdStateListener listener);

    void setRoutingInfo(String host, String path, String query, String fragment);

    void setMarker(int latE6, int lonE6, String title);

    String getMarker();

    void clearMarker();

    void refreshMarker();

    void applyTag(Tag tag);

    void finishLoading();

    void setRatio(double ratio, int i);

    void setOffset(String title, int index, float offset);

    /**
     * The signature does not fix who closes the stream. closeStream takes no argument, so it
     * cannot name which stream it acts on.
     */
    String readStream(BufferedInputStream stream);

    int getStreamLength();

    void closeStream();

    /**
     * These six callbacks mirror DefaultLifecycleObserver's signatures, but AppBridge does not
     * extend LifecycleObserver. An AppBridge cannot be passed to Lifecycle.addObserver unless its
     * class also implements an observer type.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void setEnvironment(String env);

    boolean isEnvironment(String env);

    boolean checkReflective() throws IllegalAccessException, InvocationTargetException;

    void setRegionCode(String code);

    String getRegionCode();

    void setExtras(HashMap<String, String> extras);

    String getExtrasJson();

    void setRetryCount(int count);

    void setAccount(String key, String source, String code, String envKey, String environment);

    void setDuration(long durationMillis);

    void setGrid(String name, int id, int status, int code);

    void setAlias(String name);

    boolean hasAlias(String name);

    int getPriorityLevel();

    void setFormat(String format);

    String getFormat();

    String formatRange(int start, int maxlen);

    void putNamed(String name, String tag);

    void clearNamed();

    void rebuildIndex();

    String getIndexText();

    boolean isIndexed();

    String lookupIndex(String key);

    void setEntry(String key, String s, String title, String description, String tail, int index);

    void unlock();

    void setLock(String key, int failures, String locale);

    String getOwner();

    void setLocked(boolean isLocked);

    String describeLock(String key);

    void setHelpText(String text);

    void setInterval(String name, int min, int max, String format);

    String getHelpText();

    void setRectangle(String s, int w, int h, int x, int y, int z);

    void restoreDefaults();

    void saveDefaults();

    /**
     * Thirteen positional parameters mixing ints and Strings; values must follow the declared
     * order, because same-typed neighbours are interchangeable to the compiler.
     */
    void applyLongConfig(int a, String b, String c, String d, String e, int f, int g, int h, int i, String j, String k, String l, String m);

    void reloadConfig();

    void setStatusText(String text);

    String getStatusText();

    void setStatusColor(String color);

    String getSummary();

    void setMode(int mode);

    String joinParts(String first, String second);

    void setParts(String what, String objFile);

    void setPartName(String name);

    String getPartName();

    void setPartPrefix(String prefix);

    void setPartMap(HashMap<String, String> map);

    void setPartPair(String key, String value);

    void setPartRange(int x, int y, int w, String placement);

    void setPartStrings(String domain, String key, String prefix, String suffix);

    void setPartSuffix(String suffix);
    /**
     * Keyed by an int id, like attachTracker and registerCallback; the interface does not say
     * whether these calls share one registry.
     */
    void attachSessionTracker(int id, AdManager.SessionTracker sessionTracker);

    void setSessionName(String name);

    int getSessionCount();

    void setSessionTag(String tag);

    void setSessionData(String key, HashMap<String, String> data, int status);

    /**
     * Only one callback parameter is declared. clearCallbacks takes no argument, so it cannot
     * single out one callback.
     */
    void setCallback(AdManager.AdCallback callback);

    String getCallbackName();

    void clearCallbacks();

}
