/*
 * Reads the app's channel identifier from its own installed APK and hands it to a callback as a
 * string, with an empty string standing for "no usable channel". readChannelAsync wraps the
 * context, its package name and the callback in a ChannelReadTask and queues it on a worker
 * thread. doTask then finds the APK path, picks a reader by mode, and calls the callback once.
 */
package com.vivo.unionsdk.channel;

import app.util.crypto.StringDecoder.AlternateStringDecoder;
import app.util.crypto.EncodedStringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.account.SwitchConfig;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {

    /**
     * Returns at once; the channel arrives later through the callback, called from
     * ChannelReadTask.doTask rather than on the caller's stack.
     */
    public static void readChannelAsync(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nowhere to deliver a result, so the APK is never opened.
            if (callback == null) {
                return;
            }
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                File apkFile = new File(appInfo.sourceDir);

                // The generic reader's result is the fallback: mode 1 replaces it with the V1
                // reader's result and mode 2 with the V2 reader's, while any other mode keeps it.
                // The generic read runs even when it is then replaced.
                int mode = ChannelReaderUtil.getMode(apkFile, packageName);
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(apkFile, packageName);
                if (mode == 1) {
                    channelInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (mode == 2) {
                    channelInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }

                String channel;
                // A read not marked right is still reported as-is while SwitchConfig is disabled;
                // only when the switch is enabled does a bad read become an empty string.
                if (channelInfo.isRight() || !SwitchConfig.getInstance().isEnabled()) {
                    channel = channelInfo.getChannel();
                    LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 46), AlternateStringDecoder.decodeString(new byte[]{}, 109) + channel);
                    callback.onReadResult(channel);
                } else {
                    // mException only picks which message is logged; a failed read and an empty
                    // read both end with "".
                    if (channelInfo.mException != null) {
                        LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 65), EncodedStringDecoder.decodeString(new byte[]{}, 128), channelInfo.mException);
                    } else {
                        LOG.i(AlternateStringDecoder.decodeString(new byte[]{}, 57), EncodedStringDecoder.decodeString(new byte[]{}, 150));
                    }
                    callback.onReadResult("");
                }
            } catch (Exception e) {
                // Any exception, such as getApplicationInfo not finding the package, still ends in
                // exactly one callback with "", so callers never wait forever.
                LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 155), EncodedStringDecoder.decodeString(new byte[]{}, 38), e);
                callback.onReadResult("");
            }
        }
    }
}
