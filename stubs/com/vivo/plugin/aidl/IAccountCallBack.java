package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the platform app's AIDL callback interface IAccountCallBack, as a plain Binder interface. */
public interface IAccountCallBack extends IInterface {
    void loginResult(String accountId, String token, String userName) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        public Stub() {
            attachInterface(this, IAccountCallBack.class.getName());
        }

        public static IAccountCallBack asInterface(IBinder binder) {
            // A binder from another process gets a reflective proxy that uses the shared
            // name-sorted numbering, not a generated Proxy class.
            return ExecuteServiceAIDL.Stub.asInterface(binder, IAccountCallBack.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return ExecuteServiceAIDL.Stub.call(this, IAccountCallBack.class, code, data, reply) || super.onTransact(code, data, reply, flags);
        }
    }
}
