/*
 * Keeps one shared record of the app's channel parameters and delivers channel info to registered
 * ChannelInfoCallbacks on the main thread. init either restores a stored channel and status
 * through ConfigReader, or starts ChannelReader.readChannelAsync with this as the callback;
 * loadChannelInfo can start a NetChannelReader read instead. onReadResult accepts one result,
 * stores it, sends it to the server and, if callbacks are waiting, calls DataRequest.
 * registerCallback queues a callback and, once initialized, either dispatches at once or requests
 * data. dispatchResult posts to the main handler, calls every queued callback and clears the list.
 */
package com.vivo.unionsdk.channel;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigReader;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfoProvider;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
   private Context appContext;
   private String channelParams;
   /**
    * initialized marks that a channel result has been accepted; requesting blocks a second network
    * read while one is pending.
    */
   private AtomicBoolean initialized = new AtomicBoolean(false);
   private AtomicBoolean requesting = new AtomicBoolean(false);
   /**
    * Set from the DataRequest result code: 2 for code 0, 1 for code 1 and 0 for any other code.
    * Status 1 makes deliveries use channelParams.
    */
   private int channelStatus = 0;
   private String pendingResult = null;
   private Handler mainHandler;
   private List<ChannelInfoCallback> callbacks;

   private ChannelInfoManager() {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.callbacks = new Vector<>();
   }

   public static ChannelInfoManager getInstance() {
      return ChannelInfoManager.InstanceHolder.get();
   }

   public String getChannelParams() {
      return this.channelParams;
   }

   public void loadChannelInfo() {
      // Runs only when no channel is known and init has supplied a context.
      if (TextUtils.isEmpty(this.channelParams)) {
         if (this.appContext == null) {
            return;
         }

         if (this.requesting.get()) {
            return;
         }

         // Clearing initialized lets onReadResult accept the network reply even if an earlier
         // result was already taken.
         this.initialized.set(false);
         this.requesting.set(true);
         NetChannelReader.getChannelInfo(this.appContext, this.appContext.getPackageName(), this);
      }

   }

   public void init(Context context) {
      this.appContext = context.getApplicationContext();
      // A stored channel skips the read and restores the saved status, so callbacks can be served
      // right away.
      this.channelParams = ConfigReader.getInstance(this.appContext).getChannel();
      if (TextUtils.isEmpty(this.channelParams)) {
         ChannelReader.readChannelAsync(this.appContext, this);
      } else {
         LOG.d(StringDecoder.decode(new byte[0], 87), EncodedStringDecoder.decodeString(new byte[0], 32));
         this.initialized.set(true);
         this.channelStatus = ConfigReader.getInstance(this.appContext).getChannelStatus();
      }

   }

   public void registerCallback(ChannelInfoCallback callback) {
      this.callbacks.add(callback);
      // Before initialization the callback only waits in the list; onReadResult later serves it
      // through requestChannelInfo.
      if (this.initialized.get()) {
         // Status 1 dispatches without a new request, and the posted run replaces the passed value
         // with channelParams.
         if (this.channelStatus == 1) {
            this.dispatchResult(this.pendingResult);
         } else {
            this.requestChannelInfo();
         }
      } else {
         LOG.d(EncodedStringDecoder.decodeString(new byte[0], 55), EncodedStringDecoder.decodeString(new byte[0], 131));
      }

   }

   @Override
   public void onReadResult(String params) {
      this.requesting.set(false);
      String msg = StringDecoder.decode(new byte[0], 141) + this.callbacks.size();
      LOG.d(StringDecoder.decode(new byte[0], 142), msg);
      // Only the first result after init or loadChannelInfo is kept; later results are logged and
      // dropped.
      if (this.initialized.get()) {
         LOG.d(StringDecoder.decode(new byte[0], 228), StringDecoder.decode(new byte[0], 107));
      } else {
         this.initialized.set(true);
         this.channelParams = params;
         // The accepted value is stored through ConfigReader and forwarded to the server before
         // any waiting callbacks are served.
         ConfigReader.getInstance(this.appContext).saveChannel(params);
         this.sendChannelInfoToServer();
         if (this.callbacks.size() > 0) {
            this.requestChannelInfo();
         }
      }

   }

   private void sendChannelInfoToServer() {
      // Sent only when there is a channel and ClientInfoProvider reports that the client is not
      // ready.
      if (!TextUtils.isEmpty(this.channelParams) && !ClientInfoProvider.getInstance().isClientReady()) {
         SendChannelInfoCommand cmd = new SendChannelInfoCommand();
         cmd.setParams(this.channelParams);
         CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), cmd);
         String msg = EncodedStringDecoder.decodeString(new byte[0], 120) + this.channelParams;
         LOG.d(EncodedStringDecoder.decodeString(new byte[0], 189), msg);
      }
   }

   private void requestChannelInfo() {
      // With no channel there is nothing to query, so waiting callbacks are dispatched with null.
      // run turns that null into an empty string unless the status is 1.
      if (TextUtils.isEmpty(this.channelParams)) {
         this.dispatchResult(null);
      } else {
         DataRequest.requestData(this.appContext.getPackageName(), this.channelParams, new ResultCallback() {
            @Override
            public void onResult(int code, String result) {
               if (code != 0) {
                  if (code == 1) {
                     ChannelInfoManager.this.channelStatus = 1;
                     ConfigReader.getInstance(ChannelInfoManager.this.appContext).setChannelStatus(1);
                  } else {
                     ChannelInfoManager.this.channelStatus = 0;
                     // Codes other than 0 and 1 are reported, with the code as the event's only
                     // value.
                     ReportHelper.reportEvent(ChannelInfoManager.this.appContext, EncodedStringDecoder.decodeString(new byte[0], 144), new String[]{String.valueOf(code)});
                  }
               } else {
                  ChannelInfoManager.this.channelStatus = 2;
               }

               ChannelInfoManager.this.dispatchResult(result);
            }
         });
      }
   }

   private void dispatchResult(final String result) {
      // With no callbacks nothing is posted and the result is dropped.
      if (this.callbacks.size() != 0) {
         // Callbacks run on the main looper, whatever thread produced the result.
         this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
               String msg = result;
               if (msg == null) {
                  msg = "";
               }

               if (ChannelInfoManager.this.channelStatus == 1) {
                  msg = ChannelInfoManager.this.channelParams;
               }

               for(int i = 0; i < ChannelInfoManager.this.callbacks.size(); ++i) {
                  ChannelInfoManager.this.callbacks.get(i).onReadResult(msg);
               }

               // Each queued callback is served once and then removed, so a later registration
               // starts the cycle again.
               ChannelInfoManager.this.callbacks.clear();
               msg = EncodedStringDecoder.decodeString(new byte[0], 211) + msg;
               LOG.d(EncodedStringDecoder.decodeString(new byte[0], 41), msg);
            }
         });
      }
   }

   public interface ResultCallback {
      void onResult(int code, String result);
   }

   /**
    * INSTANCE is built when InstanceHolder is first initialized, and class initialization runs
    * once, so every caller gets the same object.
    */
   public static class InstanceHolder {
      private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

      public static ChannelInfoManager get() {
         return INSTANCE;
      }
   }
}
