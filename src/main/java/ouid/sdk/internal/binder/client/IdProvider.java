/*
 * Client side of a Binder interface for requesting an ID: asInterface wraps the IBinder delivered
 * to the service connection, and OuidClientProxy marshals package name, signature hash and type
 * into a Parcel, sends transaction code 1 and reads a string back from the reply.
 */
package ouid.sdk.internal.binder.client;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdProvider extends IInterface {
    public abstract static class IdProviderStub extends Binder implements IdProvider {

        //调用asInterface时,传入OuidClient.java中ServiceConnection对象onServiceConnected方法的binder对象
        //queryLocalInterface用于查询本地interface,但由于是夸进程调用,此方法返回为null ,因此会new一个OuidClientProxy返回
        public static IdProvider asInterface(IBinder obj) {
            //binder为null,返回null
            if (obj == null) return null;
            // A binder in this process that already implements IdProvider is returned directly;
            // any other binder is wrapped in a proxy that makes every call through transact.
            IInterface iInterface = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 227));
            if (iInterface != null && iInterface instanceof IdProvider) {
                return ((IdProvider)iInterface);
            }else {
                //实例化一个OuidClientProxy
                return new OuidClientProxy(obj);
            }

        }

        public static class OuidClientProxy implements IdProvider{

            public IBinder remote;

            public OuidClientProxy(IBinder obj) {
                this.remote = obj;
            }

            public String queryId(String packageName, String signaTureHash, String type) throws RemoteException {
                //此方法调用时是在客户端的,获取的是客户端的Parcel进行传参
                Parcel _data = Parcel.obtain();
                //获取返回值的Parcel容器
                Parcel _reply = Parcel.obtain();
                String _result = null;
                // This descriptor goes in first as the interface token, and the three strings
                // follow in a fixed order that the receiving side reads them in, so reordering the
                // writes changes what it receives.
                String str = EncodedStringDecoder.decodeString(new byte[]{}, 249);
                try {
                    //将接口标识、包名、签名和类型写入Parcel容器中
                    _data.writeInterfaceToken(str);//<-写入接口标识
                    _data.writeString(packageName);//<-写入包名;
                    _data.writeString(signaTureHash);//<-写入签名
                    _data.writeString(type);        //<-写入类型
                    //利用transact传入参数调用,并返回对象
                    this.remote.transact(1, _data, _reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // so the result string is only read after a successful call.
                    _reply.readException();
                    _result = _reply.readString();
                }finally {
                    //recycle将两个容器回收
                    _reply.recycle();
                    // Both Parcels are recycled even when transact or readException throws; the
                    // result string has already been read out by then.
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
