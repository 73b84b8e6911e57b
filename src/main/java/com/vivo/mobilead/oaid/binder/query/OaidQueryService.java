/*
 * Defines a binder client for a service that answers two questions: whether the OAID is supported,
 * and what its value is. OaidQueryStub.asInterface either reuses a same-process implementation or
 * wraps a remote binder in OaidQueryProxy. The proxy methods differ only in transaction code and
 * reply type. isSupported sends code 2 and reads an int, and getOaid sends code 1 and reads a
 * string. In both, an unhandled transaction is redirected to OaidQueryProxy.sDefaultImpl, when
 * that static field is non-null, and both parcels are recycled whatever the outcome.
 */
package com.vivo.mobilead.oaid.binder.query;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidQueryService extends IInterface {


    /**
     * Attempts to check support oaid.
     * @return True if support.
     * @throws RemoteException On a RPC failure.
     */
    boolean isSupported() throws RemoteException;

    /**
     * Retrieves the OAID.
     * @return Oaid.
     * @throws RemoteException On a RPC failure.
     */
    String getOaid() throws RemoteException;

    public static abstract class OaidQueryStub extends Binder implements OaidQueryService {

        /**
         * Returns null for a null binder instead of throwing.
         */
        public static OaidQueryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A match here means caller and service share a process, so no proxy is created.
            android.os.IInterface iin = obj.queryLocalInterface(EncodedStringDecoder.decodeString(new byte[] {
            }, 80));
            if (((iin != null) && (iin instanceof OaidQueryService))) {
                return ((OaidQueryService) iin);
            }
            return new OaidQueryService.OaidQueryStub.OaidQueryProxy(obj);
        }

        /**
         * Proxy that forwards calls to a remote binder.
         */
        public static class OaidQueryProxy implements OaidQueryService {
            /**
             * Fallback used when the remote side does not handle a transaction.
             */
            public static OaidQueryService sDefaultImpl;
            /**
             * The binder every transaction is sent to; it never changes after construction.
             */
            private IBinder remote;

            public OaidQueryProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    // The token goes first so that the receiving stub can check that the call
                    // targets the interface it serves.
                    data.writeInterfaceToken(EncodedStringDecoder.decodeString(new byte[] {
                            71, 110, 85, 89, 78, 107, 77, 115, 83, 67, 70, 83, 102, 66, 78, 106, 66, 109, 103,
                            77, 97, 82, 57, 50, 70, 88, 66, 101, 80, 49, 89, 121, 88, 110, 65, 47, 84, 121,
                            112, 69, 65, 71, 85, 84, 101, 104, 108, 56, 78, 86, 69, 48, 87, 105, 53, 72, 73,
                            85, 103, 116, 88, 119, 120, 112, 71, 50, 48, 69, 90, 119, 73, 61, 10
                    }, 121));
                    // Code 2 selects isSupported on the service; getOaid uses 1. Changing either
                    // breaks the contract with the server.
                    boolean status = remote.transact(2, data, reply, 0);
                    // Falls back only when transact returns false and a default is registered;
                    // otherwise the reply parcel is read.
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().isSupported();
                    }
                    reply.readException();
                    // Any non-zero int counts as supported: a reply of 1 gives true, and a reply
                    // of 0 gives false.
                    result = 0 != reply.readInt();
                } finally {
                    // Runs on every path, so pooled parcels are released even after an early
                    // default return.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.ByteStringDecoderAlt(new byte[] {
                    }, 237));
                    // Code 1 selects getOaid; the call blocks until the service replies.
                    boolean _status = remote.transact(1, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getOaid();
                    }
                    _reply.readException();
                    // Read after readException, so a service-side failure surfaces as an exception
                    // rather than as a null string.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Exposes the shared fallback that both proxy methods check.
         */
        public static OaidQueryService getDefaultImpl() {
            return OaidQueryService.OaidQueryStub.OaidQueryProxy.sDefaultImpl;
        }

    }
}
