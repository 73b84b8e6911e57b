/*
 * Fetches an identifier over Binder from a bound service. getId binds to a decoded component,
 * passing the caller's package name as an extra, then waits for the connection callback to hand
 * over the IBinder through a one-slot queue. It sends a raw transaction with code 3 and reads back
 * a string. The connection is unbound on both the success and failure paths of the transaction,
 * and every failure yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdentifierProvider extends IdProvider {

    private final Context context;

    public ServiceIdentifierProvider(Context context) {
        this.context = context;
    }

    /**
     * Android delivers these callbacks on the main thread; put hands the binder to the thread
     * waiting in getId.
     */
    private ServiceConnection connection = new ServiceConnection() {
        public final void onServiceConnected(ComponentName name, IBinder iBinder) {
            try {
                ServiceIdentifierProvider.getBinderQueue(ServiceIdentifierProvider.this).put(iBinder);
            } catch (InterruptedException ignored) {
            }

        }

        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Capacity 1: the connection callback fills the slot and getId empties it with take.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);

    public static LinkedBlockingQueue<IBinder> getBinderQueue(ServiceIdentifierProvider provider) {
        return provider.binderQueue;
    }

    @Override
    public final String getId() {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(EncodedStringDecoder.decodeString(new byte[]{}, 175), StringDecoder.decodeString(new byte[]{}, 108));
        intent.setComponent(component);
        intent.setAction(StringDecoder.decodeString(new byte[]{}, 152));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decodeString(new byte[]{}, 98), packageName);
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        String oaid = "";
        // When binding fails no callback will arrive, so returning here keeps take from waiting
        // for a binder that never comes.
        if (!bound) {
            return oaid;
        }
        try {
            // Blocks with no timeout until onServiceConnected delivers the binder, so getId must
            // run on a thread other than the one that receives that callback.
            IBinder binder = binderQueue.take();

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(EncodedStringDecoder.decodeString(new byte[]{}, 52));
                binder.transact(3, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply, which sends control
                // to the cleanup branch below.
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable ignored) {
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return "";
            }
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
            return oaid;
        } catch (Exception e) {
            return "";
        }
    }
}
