/*
 * Defines a binder client for a service that reports whether the OAID is supported and returns it.
 * OaidBinderStub.asInterface turns an IBinder into a usable OaidBinderService: the local object if
 * the binder belongs to this process, or else an OaidBinderProxy around it. Each proxy method
 * fills a request parcel with an interface token, performs a blocking transaction, and decodes the
 * reply. If the remote side returns false from transact and OaidBinderProxy.sDefaultImpl is set,
 * the call is answered by that default. Callers therefore see either a remote result, a default
 * result, or a RemoteException.
 */
package com.vivo.mobilead.oaid.binder.getter;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidBinderService extends IInterface {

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

    public static abstract class OaidBinderStub extends Binder implements OaidBinderService {

        /**
         * A null binder yields null rather than a proxy.
         */
        public static OaidBinderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.ByteStringDecoderAlt(new byte[] {
            }, 23));
            // Only an object that actually implements this interface is returned directly; any
            // other local object falls through to the proxy path.
            if (((iin != null) && (iin instanceof OaidBinderService))) {
                return ((OaidBinderService) iin);
            }
            // Wraps a binder from another process, so every method call becomes a transaction on
            // it.
            return new OaidBinderService.OaidBinderStub.OaidBinderProxy(obj);
        }

        /**
         * Proxy that forwards calls to a remote binder.
         */
        public static class OaidBinderProxy implements OaidBinderService {
            /**
             * Fallback used when the remote side does not handle a transaction.
             */
            public static OaidBinderService sDefaultImpl;
            /**
             * Set once by the constructor; asBinder hands back this same binder.
             */
            private IBinder remote;

            public OaidBinderProxy(IBinder remote) {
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
                    data.writeInterfaceToken(EncodedStringDecoder.decodeString(new byte[] {
                    }, 179));
                    // Transaction code 1 is getOAID here, while isSupport uses 3. This is the
                    // reverse of the numbering in the base package's OaidService, so the two
                    // contracts cannot share a server.
                    boolean status = remote.transact(1, data, reply, 0);
                    // A false status means the remote side did not handle the code. The fallback
                    // applies only when a default exists; otherwise the reply is read as usual.
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getOAID();
                    }
                    // Surfaces an exception written by the service as a thrown exception in this
                    // process.
                    reply.readException();
                    // Returns whatever string the service wrote, which may be null.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(EncodedStringDecoder.decodeString(new byte[] {
                            114, 56, 67, 116, 103, 47, 109, 77, 53, 99, 117, 118, 121, 114, 122,
                            86, 116, 116, 79, 54, 51, 113, 51, 73, 117, 115, 121, 108, 120, 113,
                            79, 78, 120, 73, 68, 108, 107, 47, 113, 90, 47, 74, 88, 120, 117, 78,
                            97, 105, 120, 55, 88, 84, 115, 116, 71, 48, 10
                    }, 204));
                    // Code 3 must line up with the isSupport entry on the serving side.
                    boolean status = remote.transact(3, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // A non-zero int means supported; for example, a reply of 1 yields true.
                    result = 0 != reply.readInt();
                } finally {
                    // Recycling in finally keeps pooled parcels from leaking when readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Gives the fallback that both proxy methods consult after an unhandled transaction.
         */
        public static OaidBinderService getDefaultImpl() {
            return OaidBinderService.OaidBinderStub.OaidBinderProxy.sDefaultImpl;
        }

    }
}
