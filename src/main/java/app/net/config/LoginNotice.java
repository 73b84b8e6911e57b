/*
 * Shows a queue of login notices, read from a JSON payload, as dialogs over the current activity.
 * parseNotices runs only once per instance: it fills items with RequestConfig entries and types
 * with their index values, sorted from highest to lowest. Each dispatchNotices call takes the
 * highest remaining index, removes the matching entry and then, on the main thread, decides from
 * PrefsStore records keyed by the entry URL whether to show the entry or go straight to the next
 * one. showDialog builds a dialog that cannot be cancelled, and its confirm button either exits
 * the app or calls dispatchNotices again.
 */
package app.net.config;

import app.notify.registry.ServiceLocator;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ConfigListener;
import app.report2.SdkManager;
import app.splash.SplashConfig;
import app.ads.core.util.MainThread;
import app.util.PrefsStore;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zf.myds.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state sits in public instance fields that dispatchNotices, its posted runnables and
 * showDialog read and overwrite in turn, so one instance carries a whole notice sequence.
 */
public class LoginNotice {
    /**
     * 登录公告使用的tag
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, 160);

    /**
     * 单例对象
     */
    public static LoginNotice instance;
    /**
     * 公告列表
     */
    public HashMap<String, RequestConfig> items;
    /**
     * 当前显示内容信息
     */
    public RequestConfig current;
    /**
     * 类型列表
     */
    public List<Integer> typeQueue;
    /**
     * 原始列表
     */
    public Object[] rawItems;
    /**
     * 优先级
     */
    public Integer[] types;
    /**
     * 公告对话框
     */
    public Dialog dialog;

    /**
     * tipView shows the notice body from getPath and can scroll; it is set again on every
     * showDialog call.
     */
    public TextView tipView;
    /**
     * titleView shows getTitle of the notice on display.
     */
    public TextView titleView;
    /**
     * The label and click action of confirmButton both depend on getPageSize2 of the notice on
     * display.
     */
    public Button confirmButton;
    /**
     * 公告已解析标记
     */
    public boolean parsed;

    /**
     * 上报登录公告数据
     * @param context 上下文
     * @param data 数据
     */
    public static void reportEvent(Context context, HashMap<String, String> data) {
        // The event is sent only when a ConfigListener has been set in ServiceLocator; otherwise
        // it is dropped without a log.
        ConfigListener configListener = ServiceLocator.configListener;
        if (configListener != null) {
            configListener.onEvent(context, EncodedStringDecoder.decodeString(new byte[]{}, 131), data);
        }
    }
    /**
     * 单例对象
     * @return 登录公告单例对象
     */
    public static LoginNotice getInstance() {
        // Created on first call; later calls return the same object, so the parsed flag and the
        // remaining queue last across dispatches.
        if (instance == null) {
            instance = new LoginNotice();
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public LoginNotice(){
        // Both collections start empty, so parseNotices can append to them and hasPendingNotices
        // can test isEmpty without null checks.
        items = new HashMap<>();
        this.typeQueue = new ArrayList<>();
    }

    /**
     * 处理业务通知,控制公告的显示逻辑
     * @param data 请求的结果
     */
    public void dispatchNotices(final String data) {
        // This method is entered again from the confirm button and from the skip paths, so any
        // dialog still shown is dismissed before the next notice is chosen.
        if (dialog != null) {
            dialog.dismiss();
        }
        // 解析公告数据
        this.parseNotices(data);

        // This is true only when the payload holds the marker text and at least one parsed entry
        // is still left in items.
        if (this.hasPendingNotices(data)) {
            // types loses its head on each call; once it is empty, dispatching stops.
            if (types.length > 0) {
                // types is kept in descending order, so the head of the rebuilt queue is the
                // highest remaining index. For example, parsed indices 1,3,2 give types [3,2,1];
                // the first call looks for index 3 and leaves [2,1].
                typeQueue = new ArrayList<>(Arrays.asList(types));
                this.current = null;
                // Every remaining entry is scanned. If several entries share the head index, the
                // last one returned by the HashMap iterator wins, so their order is not fixed.
                Iterator<Map.Entry<String, RequestConfig>> iterator = this.items.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, RequestConfig> next = iterator.next();
                    int type = next.getValue().getIndex();
                    if (type == typeQueue.get(0).intValue()) {
                        this.current = next.getValue();
                    }
                }
                Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 233) + typeQueue);
                // The head is popped even when no entry matched it; current then stays null,
                // nothing is shown and this call ends.
                typeQueue.remove(0);
                types = toIntegerArray(typeQueue.toArray());
                Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 185) + types);
                if (this.current != null) {
                    // The chosen entry is removed from items so that a later call cannot match it
                    // again.
                    this.items.remove(this.current.getUrl());
                    Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 182) + this.current.getUrl()
                        + EncodedStringDecoder.decodeString(new byte[]{}, 254)
                        + this.current.getPageSize());

                    // The mode check, the PrefsStore updates and any skip to the next notice all
                    // run on the main thread; the dialog itself is posted a further 1000 ms later.
                    MainThread.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Any value other than 1001, 1002 or 1003 ends the sequence without
                            // showing this notice or moving on to the next.
                            switch (LoginNotice.this.current.getPageSize()) {
                                case 1001:
                                    // 1001 shows once per install: if no flag is stored for this
                                    // URL, a flag is written before the delayed dialog is posted.
                                    if (!PrefsStore.getBoolean(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 75) + LoginNotice.this.current.getUrl(),
                                            false)) {
                                        PrefsStore.putBoolean2(logTag, StringDecoder.decode(new byte[]{}, 121) + LoginNotice.this.current.getUrl(), true);
                                        MainThread.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, data);
                                            }
                                        }, 1000L);
                                        return;
                                    }
                                    // The notice is skipped and the next one is dispatched. parsed
                                    // is already true, so parseNotices does nothing on this pass.
                                    dispatchNotices(data);
                                    return;
                                case 1002:
                                    // 1002 shows once per day of the year, and -1 means no day is
                                    // stored yet. For example, if 45 is stored and today is 46,
                                    // the dialog is shown and 46 is stored; if 46 is stored, the
                                    // notice is skipped. Only the day of the year is compared, so
                                    // day 45 of a later year counts as already shown.
                                    int value = PrefsStore.getInt(logTag, StringDecoder.decode(new byte[]{}, 255) + LoginNotice.this.current.getUrl(),
                                            -1);
                                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    if (value == -1 || value != currentDay) {
                                        PrefsStore.putInt2(logTag, StringDecoder.decode(new byte[]{}, 236) + LoginNotice.this.current.getUrl(),
                                                currentDay);
                                        Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 161)
                                            + PrefsStore.getInt(logTag, StringDecoder.decode(new byte[]{}, 73), 0));
                                        MainThread.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, data);
                                            }
                                        }, 1000L);
                                        return;
                                    }
                                    dispatchNotices(data);
                                    return;
                                case 1003:
                                    // 1003 shows up to getCount times, and the stored counter
                                    // starts at 0. With a count of 3, the notice is shown while
                                    // the counter is 0, 1 and 2, storing 1, 2 and 3 in turn; the
                                    // fourth time it is skipped.
                                    int value2 = PrefsStore.getInt(logTag, StringDecoder.decode(new byte[]{}, 77) + LoginNotice.this.current.getUrl(),
                                            0);
                                    if (value2 < LoginNotice.this.current.getCount()) {
                                        PrefsStore.putInt2(logTag, StringDecoder.decode(new byte[]{}, 75) + LoginNotice.this.current.getUrl(),
                                                value2 + 1);
                                        Logger.logInfo(logTag, StringDecoder.decode(new byte[]{}, 166)
                                            + PrefsStore.getInt(logTag, StringDecoder.decode(new byte[]{}, 80) + LoginNotice.this.current.getUrl(),
                                                    0));
                                        MainThread.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, data);
                                            }
                                        }, 1000L);
                                        return;
                                    }
                                    // The limit has been reached, so control moves to the next
                                    // notice.
                                    dispatchNotices(data);
                                    return;
                                default:
                                    return;
                            }
                        }
                    });
                }
            }

        }

    }

    /**
     * 展示公告主体对话框
     * @param current 当前公告内容
     * @param data 请求数据
     */
    public void showDialog(final RequestConfig current, final String data) {
        // A foreground activity from SdkManager is required. Below API 17 the method returns,
        // because Activity.isDestroyed only exists from that level.
        Activity activity = SdkManager.sharedInstance().getCurrentActivity();
        // 不符合对话框创建条件，直接忽略后续逻辑
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        // 页面状态校验
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // A display event carrying the notice URL is reported before the dialog is built.
            HashMap<String, String> eventData = new HashMap<>();
            eventData.put(StringDecoder.decode(new byte[]{}, 184), current.getUrl());
            eventData.put(EncodedStringDecoder.decodeString(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 80));
            LoginNotice.reportEvent(activity, eventData);
            SplashConfig.getInstance().hideSystemUi(activity);

            // Back presses and outside touches cannot close the dialog, so the confirm button is
            // the only way out.
            this.dialog = new Dialog(activity, R.style.dd4);
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            RelativeLayout noticeViewRelativeLayout;

            // The layout depends on the SplashConfig margin size, ndz for zero and gy4 otherwise.
            // Both must contain the tip, title and confirm ids and ll_container.
            if (SplashConfig.getInstance().getMarginSize() == 0) {
                noticeViewRelativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ndz, null);
            } else {
                noticeViewRelativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gy4, null);
            }

            this.tipView = (TextView) noticeViewRelativeLayout.findViewById(R.id.login_notice_tip);
            this.titleView = (TextView) noticeViewRelativeLayout.findViewById(R.id.login_notice_title);
            this.confirmButton = (Button) noticeViewRelativeLayout.findViewById(R.id.login_notice_confirm);
            this.tipView.setText(current.getPath());
            this.titleView.setText(current.getTitle());
            this.tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // With 1 the button gets the tdw label and with 2 the dch label. Any other value keeps
            // the label from the layout, and a click then only cancels the dialog.
            if (current.getPageSize2() == 1) {
                this.confirmButton.setText(R.string.tdw);
            } else if (current.getPageSize2() == 2) {
                this.confirmButton.setText(R.string.dch);
            }
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With 1 the whole app exits. With 2 the next notice is dispatched, and
                    // dispatchNotices first dismisses this dialog itself.
                    if (current.getPageSize2() == 1) {
                        LoginNotice.this.exitApp();
                    } else if (current.getPageSize2() == 2) {
                        LoginNotice.this.dispatchNotices(data);
                    }
                    LoginNotice.this.dialog.cancel();
                }
            });

            // The content view fills the dialog window in both directions.
            this.dialog.setContentView(noticeViewRelativeLayout,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // ll_container is set to wrap its content height and is centred in the root
            // RelativeLayout.
            LinearLayout ll = (LinearLayout) noticeViewRelativeLayout.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll.setLayoutParams(params);
            this.dialog.show();
        }
    }
    /**
     * 列表转数组
     * @param values 列表
     * @return 数组元素
     */
    public  Integer[] toIntegerArray(Object[] values){
        // Each element is cast to Integer, so a value of any other type throws ClassCastException;
        // an empty input gives an empty array. The callers pass typeQueue contents, which
        // parseNotices fills only with Integers.
        Integer[] ints=new Integer[values.length];

        for (int i=0;i<values.length;i++){
            Integer currentObj = (Integer) values[i];
            ints[i]=currentObj;
        }

        return ints;
    }
    /**
     * 判定是否存在待显示的公告
     * @param data 公告数据
     * @return true表示存在待处理的公告
     */
    public boolean hasPendingNotices(String data){
        // 数据合法性校验
        if (!TextUtils.isEmpty(data)) {

            try {
                // Malformed JSON returns false after printing the stack trace.
                JSONObject json = new JSONObject(data);
                // The marker is looked for in the whole serialized object, so it can match a key
                // or a value anywhere in it.
                if (json.toString().contains(EncodedStringDecoder.decodeString(new byte[]{}, 31))) {
                    // 判定是否已解析出公告
                    if (items.isEmpty()) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // An empty or null payload is logged with a stack trace and then returns false.
            Logger.logWithStackTrace(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 69));
        }

        return false;
    }
    /**
     * 公告解析
     * @param param 数据源
     */
    public final void parseNotices(String param){
        // Only the first call parses. parsed is set even when the payload is empty or malformed,
        // so later payloads passed to dispatchNotices are never parsed.
        if (!parsed) {
            if (!TextUtils.isEmpty(param)) {
                try{
                    JSONObject jsonObject = new JSONObject(param);
                    // Entries are read only when the serialized payload holds the marker text;
                    // they come from an array inside a nested object.
                    if (jsonObject.toString().contains(StringDecoder.decode(new byte[]{0, 111, 8, 97, 15, 65, 46, 90, 51, 80, 53}, 108))) {
                        JSONArray jsonArray = jsonObject.optJSONObject(EncodedStringDecoder.decodeString(new byte[]{}, 114))
                                .optJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 91));
                        Logger.logInfo(logTag, StringDecoder.decode(new byte[]{}, 138) + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RequestConfig item = new RequestConfig();
                            JSONObject currentJSONObject = jsonArray.optJSONObject(i);
                            item.setUrl(currentJSONObject.optString(EncodedStringDecoder.decodeString(new byte[]{}, 1), EncodedStringDecoder.decodeString(new byte[]{}, 73)));
                            item.setPath(currentJSONObject.optString(StringDecoder.decode(new byte[]{}, 16), ""));
                            item.setTitle(currentJSONObject.optString(EncodedStringDecoder.decodeString(new byte[]{}, 132), EncodedStringDecoder.decodeString(new byte[]{}, 244)));
                            // Numeric fields arrive as strings and go through Integer.parseInt.
                            // Only JSONException is caught below, so a NumberFormatException
                            // leaves this method before parsed is set.
                            item.setIndex(Integer.parseInt(currentJSONObject.optString(EncodedStringDecoder.decodeString(new byte[]{}, 213), EncodedStringDecoder.decodeString(new byte[]{}, 207))));
                            // This value is stored through setTimeout. A count field is also read,
                            // but only when this value is 1003.
                            int showMode = Integer.parseInt(currentJSONObject.optString(EncodedStringDecoder.decodeString(new byte[]{}, 66), EncodedStringDecoder.decodeString(new byte[]{}, 74)));
                            item.setTimeout(showMode);
                            switch (showMode) {
                                case 1003:
                                    item.setCount(Integer.parseInt(currentJSONObject.optString(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 81))));
                                    break;
                            }
                            item.setPageSize(Integer.parseInt(currentJSONObject.optString(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 48))));
                            // Each entry is keyed by its own JSON field, separate from the field
                            // passed to setUrl.
                            items.put(currentJSONObject.optString(EncodedStringDecoder.decodeString(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 245)), item);
                            // One index value per array element is appended to typeQueue, in array
                            // order, duplicates included.
                            typeQueue.add(Integer.valueOf(Integer.parseInt(currentJSONObject.optString(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 20)))));

                        }
                        // The collected indices are copied into rawItems and types, then only
                        // types is sorted.
                        rawItems = typeQueue.toArray();
                        this.types=toIntegerArray(rawItems);
                        Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 181) + rawItems.length + EncodedStringDecoder.decodeString(new byte[]{}, 249) + this.types.length);
                        // Each position is swapped with any later, larger value, giving descending
                        // order. For example, [1,3,2] becomes [3,1,2] at m=0 and [3,2,1] at m=1.
                        for (int m = 0; m < this.types.length; m++) {
                            for (int i = m + 1; i < this.types.length; i++) {
                                if (this.types[m] < this.types[i]) {
                                    //如果第index个元素小于第i个元素，就交换两个元素位置
                                    int temp = this.types[m];
                                    this.types[m] = this.types[i];
                                    this.types[i] = temp;
                                }
                            }
                        }
                    }
                }catch (JSONException e) {
                    // A JSON error only prints its stack trace; parsed is still set below, so
                    // parsing is never tried again.
                    e.printStackTrace();

                }
            }
            // 标记已解析
            parsed=true;
        }
    }

    /**
     * 退出程序
     */
    public final void exitApp(){
        // From API 21 every app task is finished and removed. The current activity is then
        // finished if it is not already finishing.
        Activity a = SdkManager.sharedInstance().getCurrentActivity();
        ActivityManager am= (ActivityManager) a.getSystemService(StringDecoder.decode(new byte[]{}, 128));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (final ActivityManager.AppTask taskWork : appTaskList) {
                    Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 223) + taskWork.getTaskInfo());
                    taskWork.finishAndRemoveTask();
                }
            }
        }
        if (a != null) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        // The process is ended whether or not the task removal or the finish took place.
        System.exit(0);
    }
}
