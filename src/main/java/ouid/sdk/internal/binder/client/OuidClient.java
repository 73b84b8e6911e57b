/*
 * Singleton that binds to an external ID service and queries it over Binder. getId binds on first
 * use and blocks the calling worker thread for up to three seconds until onServiceConnected sets
 * idProvider and notifies the lock. queryIdFromService then sends the caller's package name, a
 * lowercase hex digest of its first signing certificate and the requested type. The package name
 * and digest are cached in fields after the first computation, and a missing connection or a
 * RemoteException yields an empty string.
 */
package ouid.sdk.internal.binder.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class OuidClient {
    public final Object lock = new Object();
    /**
     * Set and cleared by the connection callbacks and read in getId; null means not yet connected
     * or disconnected.
     */
    public IdProvider idProvider = null;
    public String mPackageName = null;
    /**
     * Cached hex digest; it stays null if the package or algorithm lookup fails, and is then
     * recomputed on the next call.
     */
    public String mSignature = null;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            idProvider = IdProvider.IdProviderStub.asInterface(binder);
            synchronized (lock){
                // Wakes getId, which waits on the same lock after bindService.
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            idProvider = null;
        }
    };

    private OuidClient() {
    }

    public static class InstanceHolder {
        public static final OuidClient INSTANCE = new OuidClient();
    }

    /**
     * 获取OUID唯一标识符。请注意：此方法需要在工作线程处调用，因为内部使用wait进行线程等待，会阻塞线程。
     * 默认等待3秒。
     * @param context 调用方Context。
     * @return 返回唯一ID。若返回为空字符串，则代表获取失败。
     */
    public synchronized String getId(Context context, String type) {
        // Service connection callbacks are delivered on the main thread, so waiting there would
        // block the very callback being waited for; the call is rejected instead.
        if(Looper.myLooper() == Looper.getMainLooper()){
            throw new IllegalStateException(EncodedStringDecoder.decodeString(new byte[]{}, 172));
        }
        if (idProvider == null) {
            Intent intent = new Intent();
            String servicePackage = StringDecoder.decode(new byte[]{}, 254);
            String serviceClass = EncodedStringDecoder.decodeString(new byte[]{}, 11);
            intent.setComponent(new ComponentName(servicePackage, serviceClass));
            String str_action = EncodedStringDecoder.decodeString(new byte[]{}, 43);
            intent.setAction(str_action);
            // BIND_AUTO_CREATE starts the service if needed; if binding fails, no wait happens and
            // the null check below returns an empty string.
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                synchronized (lock){
                    try {
                        // Waits at most 3000 ms; if the service has not connected by then,
                        // idProvider is still null and an empty string is returned.
                        lock.wait(3*1000);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
            if (idProvider == null) return "";
            try {
                return queryIdFromService(context, type);
            }catch (RemoteException e){
                e.printStackTrace();
            }
            return "";
        }
        try {
            return queryIdFromService(context, type);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return "";
    }

    public final String queryIdFromService(Context context, String type) throws RemoteException {
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(mSignature)){
            String signature = null;
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager().getPackageInfo(mPackageName,PackageManager.GET_SIGNATURES).signatures;
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
            // Only the first signature is hashed, using the algorithm named by the decoded string.
            if(signatures != null && signatures.length > 0){
                Signature firstSignature = signatures[0];
                String algorithm = StringDecoder.decode(new byte[]{}, 194);
                byte[]  signatureBytes = firstSignature.toByteArray();
                try {
                    MessageDigest digest = MessageDigest.getInstance(algorithm);
                    if (digest != null){
                        byte[] hashed = digest.digest(signatureBytes);
                        // 将摘要转换为两位一组的小写十六进制字符串
                        StringBuilder sb = new StringBuilder();
                        for (int i=0, size=hashed.length; i < size; i++){
                            // OR-ing in 0x100 forces exactly three hex digits, so substring(1,3)
                            // keeps a zero-padded pair: byte 0x0A gives "10a" and appends "0a",
                            // and byte -1 masks to 0xFF, gives "1ff" and appends "ff".
                            String hex = Integer.toHexString(0xFF & hashed[i] | 0x100);
                            sb.append(hex.substring(1,3));
                        }
                        signature = sb.toString();
                    }
                }catch (NoSuchAlgorithmException e){
                    e.printStackTrace();
                }
            }
            mSignature = signature;
        }
        // The cast relies on idProvider being the proxy built by asInterface; a null mSignature is
        // passed along unchanged.
        String result = ((IdProvider.IdProviderStub.OuidClientProxy) idProvider).queryId(mPackageName, mSignature, type);
        // A null or empty reply is normalised to an empty string.
        return TextUtils.isEmpty(result)?"":result;
    }

    public boolean isServiceInstalled(Context context) {
        PackageManager pkgMgr = context.getPackageManager();
        // The package must not only exist but have a version code of at least 1.
        String stub = StringDecoder.decode(new byte[]{}, 210);
        PackageInfo info = null;
        try {
            info = pkgMgr.getPackageInfo(stub, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        boolean ret = false;
        // getLongVersionCode is available from API 28; older releases read the int versionCode
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            ret = info != null && (info.getLongVersionCode() >= 1);
        }else {
            ret = info != null && (info.versionCode >= 1);
        }
        return ret;
    }
}
