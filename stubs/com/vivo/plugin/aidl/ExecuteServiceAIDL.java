package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Comparator;

/** Stand-in for the platform app's AIDL service interface (com.vivo.plugin.aidl), as a plain Binder interface. */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
                          ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String pkg, String appKey, int appVersion, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;

    void doCommand(String key, String jsonArg, String pkg, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        public Stub() {
            attachInterface(this, ExecuteServiceAIDL.class.getName());
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            return asInterface(binder, ExecuteServiceAIDL.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return call(this, ExecuteServiceAIDL.class, code, data, reply) || super.onTransact(code, data, reply, flags);
        }

        // The AIDL plumbing the platform interfaces share: transaction n calls the interface's n-th method by name,
        // arguments and result travel as Parcel values, interfaces as their binders.
        private static Method[] methods(Class<?> type) {
            Method[] m = type.getDeclaredMethods();
            // Transaction numbers follow method names in alphabetical order, unlike AIDL-generated
            // code, which numbers methods in declaration order. getDeclaredMethods has no fixed
            // order, so sorting keeps the proxy and call in step.
            Arrays.sort(m, Comparator.comparing(Method::getName));
            return m;
        }

        static <T> T asInterface(final IBinder binder, final Class<T> type) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(type.getName());
            if (local != null) {
                return type.cast(local);
            }
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
                if (m.getName().equals("asBinder")) {
                    return binder;
                }
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(type.getName());
                    for (Object a : args == null ? new Object[0] : args) {
                        // writeValue puts a type tag before each value, so this wire format
                        // differs from generated AIDL proxies, which write typed values such as
                        // strings and strong binders directly.
                        data.writeValue(a instanceof IInterface ? ((IInterface) a).asBinder() : a);
                    }
                    binder.transact(FIRST_CALL_TRANSACTION + Arrays.asList(methods(type)).indexOf(m), data, reply, 0);
                    reply.readException();
                    return reply.readValue(type.getClassLoader());
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }));
        }

        static boolean call(Object target, Class<?> type, int code, Parcel data, Parcel reply) throws RemoteException {
            Method[] all = methods(type);
            int i = code - FIRST_CALL_TRANSACTION;
            if (i < 0 || i >= all.length) {
                return false;
            }
            data.enforceInterface(type.getName());
            Class<?>[] types = all[i].getParameterTypes();
            Object[] args = new Object[types.length];
            for (int k = 0; k < args.length; k++) {
                args[k] = data.readValue(type.getClassLoader());
                if (IInterface.class.isAssignableFrom(types[k])) {
                    args[k] = asInterface((IBinder) args[k], types[k]);
                }
            }
            try {
                Object result = all[i].invoke(target, args);
                reply.writeNoException();
                reply.writeValue(result);
            } catch (Exception e) {
                throw new RemoteException(String.valueOf(e.getCause()));
            }
            return true;
        }
    }
}
