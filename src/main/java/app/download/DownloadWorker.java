/*
 * Runs one resumable HTTP download as a WorkManager job and reports its progress as it goes.
 * startWork wraps downloadAsync in a future, and downloadAsync reads the job parameters and hands
 * them to downloadFile with a callback that completes that future. downloadFile takes the size of
 * any file already on disk as a resume offset and sends it in a request header. On a 206 reply it
 * writes the streamed bytes at that offset and reports progress through notifications and EventBus
 * TaskEvents. The fields call, file, downloadedLength and lastProgress are shared between
 * downloadFile, its async callback and onStopped, which cancels the call.
 */
package app.download;

import app.notify.ui.NotificationHelper;
import app.util.FileOpenUtils;
import app.util.Logger;
import app.util.PrefsStore;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {


    /**
     * A new client is built on each downloadFile call.
     */
    public OkHttpClient client;
    /**
     * Kept so onStopped can cancel the request that is in flight.
     */
    public Call call;
    /**
     * Opened early when the target file already exists, otherwise opened in the response handler,
     * and closed in that handler's finally block.
     */
    public RandomAccessFile file;
    /**
     * Highest whole percent reported so far. It starts at 0 for each worker instance and only goes
     * up.
     */
    public int lastProgress;
    /**
     * Bytes already on disk when the job starts. It is used both as the offset in the request
     * header and as the seek position for writing.
     */
    public long downloadedLength;


    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        EncodedStringDecoder.decodeString(new byte[]{}, 183);
    }

    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        // getFuture calls downloadAsync at once with a completer. The returned future finishes
        // only when the callback built there sets that completer.
        return CallbackToFutureAdapter.getFuture(this::downloadAsync);
    }

    private Object downloadAsync(CallbackToFutureAdapter.Completer<Result> completer) {
        // Turns downloadFile's outcome into the job result: a failure completes the future with
        // the exception, and a response completes it with Result.success().
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }
        };

        // Parameters with defaults: notification off, notification id and request code 1, taskId
        // -1, openFile true. String keys give null when they are absent.
        Data inputData = getInputData();
        String downloadUrl = inputData.getString(EncodedStringDecoder.decodeString(new byte[]{}, 250));
        String saveDir = inputData.getString(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 31));
        boolean showNotification = inputData.getBoolean(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 0), false);
        int notificationId = inputData.getInt(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 138), 1);
        int requestCode = inputData.getInt(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 114), 1);
        long taskId = inputData.getLong(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 145), -1);
        boolean openFile = inputData.getBoolean(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 242), true);
        String fileName = inputData.getString(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 190));
        String key = inputData.getString(EncodedStringDecoder.decodeString(new byte[]{}, 223));

        downloadFile(downloadUrl, saveDir, taskId, fileName, key, showNotification, openFile, notificationId, requestCode, callback);

        // The adapter uses the returned object only as a debug label for the future.
        return callback;
    }

    public void downloadFile(String downloadUrl, String destinationDir, long taskId, String fileName, String key, boolean showNotification, boolean openFile, int notificationId, int requestCode, Callback callback) {

        // The path is destinationDir plus a fixed suffix; fileName is only shown in the start
        // notification.
        File targetFile = new File(destinationDir + EncodedStringDecoder.decodeString(new byte[]{}, 228));
        Logger.logDebug(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 63), EncodedStringDecoder.decodeString(new byte[]{}, 163) + targetFile.getPath());


        // An existing non-directory file sets the resume offset. For example, 5000 bytes on disk
        // means the request asks to continue from byte 5000, while no file means starting from 0.
        if (targetFile.exists() && !targetFile.isDirectory()) {
            try {
                this.file = new RandomAccessFile(targetFile, EncodedStringDecoder.decodeString(new byte[]{}, 194));
                downloadedLength = this.file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            downloadedLength = 0;
        }
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 63), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 211) + downloadedLength);


        client = new OkHttpClient();
        // 构造请求对象
        Request request =
                new Request.Builder()
                        .url(downloadUrl)
                        .header(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 21), EncodedStringDecoder.decodeString(new byte[]{}, 44) + downloadedLength + EncodedStringDecoder.decodeString(new byte[]{}, 183))
                        .build();

        // 发送请求并获取响应
        call = client.newCall(request);
        // enqueue runs the request on OkHttp's own threads, so all reading, writing and event
        // posting below happens off the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // State 3 (failed), with taskId cast to int in the progress slot and the exception
                // message.
                postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                Logger.logDebug(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 94), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 85) + code);
                // Only a partial-content reply is streamed; any other status, including a plain
                // 200, goes to the failure branch.
                if (code == HttpURLConnection.HTTP_PARTIAL) { //206:客户端发送了一个带有Range头的GET请求，服务器端完成了响应 (断点续传)
                    byte[] buffer = new byte[2048];
                    InputStream input = null;
                    try {
                        // contentLength counts only the bytes left in this reply, so the full size
                        // is this plus the offset already on disk.
                        long contentLength = response.body().contentLength();
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 45), EncodedStringDecoder.decodeString(new byte[]{}, 229) + contentLength);
                        notifyStart(showNotification, fileName, key, notificationId, requestCode, downloadUrl);
                        float total = contentLength;
                        postEvent(new TaskEvent(taskId, 0, 0, (int) (1.0f * total / total * 100)));

                        input = response.body().byteStream(); //下载数据
                        // Reached when no file existed before the request, so the file is created
                        // here.
                        if (file == null) {
                            file = new RandomAccessFile(targetFile, EncodedStringDecoder.decodeString(new byte[]{}, 184));
                        }
                        long downloadLength = downloadedLength; //设置上次下载后的大小（加本次需要下载的东西）
                        long totalLength = contentLength + downloadLength; //总大小
                        // Seeking to the offset keeps the earlier bytes and adds the new ones
                        // after them.
                        file.seek(downloadLength);
                        int length = 0;
                        while ((length = input.read(buffer)) != -1) {
                            downloadLength += length;
                            file.write(buffer, 0, length);
                            // Example: offset 5000 and contentLength 15000 give a total of 20000.
                            // After one 2048-byte read downloadLength is 7048, and 7048/20000*100
                            // = 35.24, so progress is 35.
                            int progress = (int) (downloadLength * 1.0f / totalLength * 100); // 计算进度

                            // Reports only when the whole percent rises. A single chunk can jump
                            // past several percentages, so not every value gets an event.
                            if (progress > lastProgress) {
                                lastProgress = progress;

                                // After the seek and the writes that followed, the file pointer
                                // equals the bytes now on disk.
                                long downloadedSize = file.getFilePointer();
                                Logger.logDebug(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 80), EncodedStringDecoder.decodeString(new byte[]{}, 217) + progress);
                                Logger.logDebug(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 250), EncodedStringDecoder.decodeString(new byte[]{}, 192) + downloadedSize);
                                notifyProgress(progress, downloadUrl, showNotification);
                                postEvent(new TaskEvent(taskId, 1, progress, downloadedSize));
                            }
                        }

                        // Runs only after the stream ends: notify and record first, then post
                        // state 2, then complete the job as a success.
                        notifyCompleted(targetFile.getPath(), downloadUrl, showNotification, openFile);
                        postEvent(new TaskEvent(taskId, 2, targetFile.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Closes the stream and the file on every path, ignoring errors from
                        // close.
                        try {
                            if (input != null) {
                                input.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The body is logged only when present; the failure message is the HTTP
                        // reason phrase.
                        Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 130), EncodedStringDecoder.decodeString(new byte[]{}, 13) + responseBody.toString());
                    }
                    IOException e = new IOException(response.message());
                    postEvent(new TaskEvent(taskId, 3, (int) taskId, e.getMessage()));
                    callback.onFailure(call, e);
                }
            }
        });
    }


    // Event states: 0 started, 1 progress, 2 completed, 3 failed
    public void postEvent(TaskEvent event) {
        // Sends TaskEvents to the default EventBus, from the OkHttp thread that handles the
        // response.
        EventBus.getDefault().post(event);
    }

    public final void notifyStart(boolean showNotification, String fileName, String key, int notificationId, int requestCode, String downloadUrl) {
        // The notification helper is only used when the job asked for notifications.
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(fileName, key, downloadUrl, notificationId, requestCode);
        }
    }

    public final void notifyProgress(int progress, String downloadUrl, boolean showNotification) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, downloadUrl);
        }
    }

    /**
     * The finished download is recorded in PrefsStore whether or not a notification is shown, and
     * the file is opened only when openFile is true.
     */
    public final void notifyCompleted(String localPath, String downloadUrl, boolean showNotification, boolean openFile) {
        File file = new File(localPath);
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showCompleted(file, downloadUrl);
        }
        // 记录下载历史
        PrefsStore.recordFinished(EncodedStringDecoder.decodeString(new byte[]{}, 201), downloadUrl, localPath);

        if (openFile) {
            FileOpenUtils.openFile(getApplicationContext(), file);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();
        Logger.logDebug(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 59), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 104));
        // Cancelling makes a pending call or an ongoing body read fail with an IOException, so it
        // ends through the failure paths in downloadFile.
        if (call != null) {
            call.cancel();
        }
    }
}
