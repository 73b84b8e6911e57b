package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the platform app's AIDL callback interface ISinglePayCallBack, as a plain Binder interface. */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String message, String signature, String signMethod)
            throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        public Stub() {
            attachInterface(this, ISinglePayCallBack.class.getName());
        }

        public static ISinglePayCallBack asInterface(IBinder binder) {
            return ExecuteServiceAIDL.Stub.asInterface(binder, ISinglePayCallBack.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return ExecuteServiceAIDL.Stub.call(this, ISinglePayCallBack.class, code, data, reply) || super.onTransact(code, data, reply, flags);
        }
    }
}
