/*
 * Binds to a service named by a decoded action and component, waits for its binder, and makes one
 * raw Binder transaction to read a string reply. The connection callback and fetchOaid share a
 * one-slot queue: onServiceConnected puts the binder and fetchOaid takes it. Android runs that
 * callback on the main thread, so calling fetchOaid there would block forever in take(). Any
 * failure keeps the empty default.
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

public final class ServiceIdProvider extends IdProvider {
    /**
     * With capacity one, a second put before a take blocks the callback until the slot is free.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Exception e) {

            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {

        }
    };

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = "";
        Intent intent = new Intent();
        intent.setAction(EncodedStringDecoder.decode(new byte[]{}, 36));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 161),
                EncodedStringDecoder.decode(new byte[]{}, 65)));

        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EncodedStringDecoder.decode(new byte[]{}, 12));
                    // Sends transaction code 3, with the interface token as the only request data;
                    // flags 0 makes the call wait for the reply.
                    binder.transact(0000003, data, reply, 0);
                    // readException rethrows an exception written by the service, which skips both
                    // the string read and the unbind.
                    reply.readException();
                    oaid = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable e) {

                }
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return oaid;
    }

}
