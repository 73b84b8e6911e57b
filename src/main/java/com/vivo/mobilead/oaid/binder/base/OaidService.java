/*
 * Declares a binder client contract with two remote calls: one asks whether the identifier is
 * supported and one fetches the OAID string. A caller passes a service IBinder to
 * OaidStub.asInterface. That returns the in-process implementation when the binder has one for the
 * queried descriptor, and otherwise wraps the binder in OaidProxy. Each proxy call writes an
 * interface token, sends a numbered transaction and reads the reply. If the remote side reports
 * the transaction as unhandled and a static default has been set, the call goes to that default
 * instead.
 */
package com.vivo.mobilead.oaid.binder.base;

import app.util.crypto.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {


    /**
     * Attempts to check support oaid.
     * @return True if support.
     * @throws RemoteException On a RPC failure.
     */
    boolean isSupport() throws RemoteException;

    /**
     * Retrieves the OAID.
     * @return Oaid.
     * @throws RemoteException On a RPC failure.
     */
    String getOAID() throws RemoteException;

    public static abstract class OaidStub extends Binder implements OaidService {

        /**
         * Returns null for a null binder, so callers must check the result before use.
         */
        public static OaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, and calls then
            // skip parcel marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.ByteStringDecoderAlt(new byte[] {
            }, 169));
            if (((iin != null) && (iin instanceof OaidService))) {
                return ((OaidService) iin);
            }
            // Any other binder gets a fresh proxy on each call; proxies are not cached.
            return new OaidService.OaidStub.OaidProxy(obj);
        }

        /**
         * Proxy that forwards calls to a remote binder.
         */
        public static class OaidProxy implements OaidService {
            /**
             * Fallback used when the remote side does not handle a transaction.
             */
            public static OaidService sDefaultImpl;
            private IBinder remote;

            public OaidProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(StringDecoder.ByteStringDecoderAlt(new byte[] { 2, 109, 0, 46, 79, 60, 73, 58, 20, 121,
                            10, 107, 69, 22, 99, 19, 99, 15, 106, 7, 98, 12, 120, 25, 107, 18, 86, 31, 91, 117, 60, 120, 17, 117, 52, 93, 57, 85, 28, 114, 6, 99, 17, 119, 22, 117, 16 }, 97));
                    // Code 1 selects this query on the serving side and getOAID uses 3, so both
                    // ends must agree on these numbers. Flag 0 makes the call block until the
                    // reply arrives.
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isSupport();
                    }
                    // Rethrows any exception the remote side wrote, before a result is read.
                    reply.readException();
                    // The boolean travels as an int: 1 gives true, 0 gives false, and any other
                    // non-zero value also gives true.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.ByteStringDecoderAlt(new byte[] {
                    }, 166));
                    boolean _status = remote.transact(3, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Reads the public static field, which stays null until other code assigns it; while it is
         * null, proxies never fall back.
         */
        public static OaidService getDefaultImpl() {
            return OaidService.OaidStub.OaidProxy.sDefaultImpl;
        }

    }
}
