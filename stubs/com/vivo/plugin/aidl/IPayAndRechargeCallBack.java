package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the platform app's AIDL callback interface IPayAndRechargeCallBack, as a plain Binder interface. */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String message, String orderNo, String signMethod)
            throws RemoteException;

    void rechargeResult(String orderNo, boolean success, String message, String signature, String signMethod)
            throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        public Stub() {
            attachInterface(this, IPayAndRechargeCallBack.class.getName());
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            return ExecuteServiceAIDL.Stub.asInterface(binder, IPayAndRechargeCallBack.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return ExecuteServiceAIDL.Stub.call(this, IPayAndRechargeCallBack.class, code, data, reply) || super.onTransact(code, data, reply, flags);
        }
    }
}
