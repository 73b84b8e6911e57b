/*
 * Defines a one-method binder client that fetches the OAID string from a service.
 * OaidGetterStub.asInterface returns the in-process implementation when the binder offers one.
 * Otherwise it returns an OaidGetterProxy, which sends transaction 1 and reads a string reply. If
 * the remote side reports the transaction unhandled, the proxy delegates to a static default
 * implementation, when one is set.
 */
package com.vivo.mobilead.oaid.binder.getter;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidGetterService extends IInterface {


    /**
     * Retrieves the OAID.
     * @return Oaid.
     * @throws RemoteException On a RPC failure.
     */
    String getOAID() throws RemoteException;

    public static abstract class OaidGetterStub extends Binder implements OaidGetterService {

        /**
         * Null in gives null out; callers must handle that before calling getOAID.
         */
        public static OaidGetterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The descriptor looked up here decides whether a same-process object is reused
            // instead of a proxy.
            android.os.IInterface iin = obj.queryLocalInterface(EncodedStringDecoder.decodeString(new byte[] {
            }, 214));
            if (((iin != null) && (iin instanceof OaidGetterService))) {
                return ((OaidGetterService) iin);
            }
            return new OaidGetterService.OaidGetterStub.OaidGetterProxy(obj);
        }

        /**
         * Proxy that forwards calls to a remote binder.
         */
        public static class OaidGetterProxy implements OaidGetterService {
            /**
             * Fallback used when the remote side does not handle a transaction.
             */
            public static OaidGetterService sDefaultImpl;
            private IBinder remote;

            public OaidGetterProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringDecoder.ByteStringDecoderAlt(new byte[] {
                    }, 113));
                    // Code 1 is the only transaction this contract uses; flag 0 makes the call
                    // synchronous.
                    boolean status = remote.transact(1, data, reply, 0);
                    // The default is consulted only on an unhandled transaction, not on a
                    // RemoteException.
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    // Read only after readException, so an exception from the service is thrown
                    // instead of being returned as a result.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Returns null until some code assigns OaidGetterProxy.sDefaultImpl.
         */
        public static OaidGetterService getDefaultImpl() {
            return OaidGetterService.OaidGetterStub.OaidGetterProxy.sDefaultImpl;
        }

    }
}
