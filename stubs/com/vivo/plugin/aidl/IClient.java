package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the platform app's AIDL callback interface IClient, as a plain Binder interface. */
public interface IClient extends IInterface {
    void doCommandCallback(int cmd, String param) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        public Stub() {
            attachInterface(this, IClient.class.getName());
        }

        public static IClient asInterface(IBinder binder) {
            return ExecuteServiceAIDL.Stub.asInterface(binder, IClient.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return ExecuteServiceAIDL.Stub.call(this, IClient.class, code, data, reply) || super.onTransact(code, data, reply, flags);
        }
    }
}
