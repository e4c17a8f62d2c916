package webgame;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

import app.text.StringDecoder;

/**
 * Binder callback through which the main process hands the result map of a dispatched bridge call
 * back to the game (web view) process. Worked out from its callers: ServiceRouter and
 * ServiceInvokeJob call onResult with the handler's result, SoundResultStub extends Stub to resume
 * the waiting coroutine, and CallService.dispatch passes it across processes. The descriptor is the
 * one SoundResultStub attaches.
 */
public interface ServiceCallback extends IInterface {

    void onResult(Map<Object, Object> map) throws RemoteException;

    /** The receiving side: turns an incoming transaction into onResult. */
    abstract class Stub extends Binder implements ServiceCallback {
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        static String descriptor() {
            return StringDecoder.removeMarkers("com(.li)vyr*a.l+ib.,gam-e.e.ngi/ne.0web1.IC2all3bac4kFr5omM6ain7ToW8ebV9iew");
        }

        /** The local object when the binder lives in this process, otherwise a proxy to it. */
        public static ServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(descriptor());
            if (local instanceof ServiceCallback) {
                return (ServiceCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = descriptor();
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            if (code == TRANSACTION_onResult) {
                data.enforceInterface(descriptor);
                Map<Object, Object> map = data.readHashMap(getClass().getClassLoader());
                onResult(map);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** Sends onResult to a callback in another process; the call does not wait for it. */
        static final class Proxy implements ServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(Map<Object, Object> map) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor());
                    data.writeMap(map);
                    remote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
