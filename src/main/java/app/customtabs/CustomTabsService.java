/*
 * Client side of a Binder interface for a custom tabs service. Each Proxy method takes a pooled
 * Parcel, writes the interface token and its arguments into it, and sends it to the remote IBinder
 * with transact under a fixed code. It then rethrows any exception the remote side wrote and reads
 * one int from the reply as the boolean result. Both Parcels are recycled on every path, including
 * when transact or readException throws.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

public interface CustomTabsService extends IInterface {

    public static abstract class Stub extends Binder implements CustomTabsService {
        /**
         * Set to 0 in the static initializer at the end of Stub.
         */
        public static final int defaultFlags;

        public static final class Proxy implements CustomTabsService {
            /**
             * The Binder that every transaction goes through. It must be set before any call,
             * because each method dereferences it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean warmup() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token lets the receiving side check that the caller speaks the same
                    // interface before it reads any arguments.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Flags argument for warmup, always sent as 0.
                    _data.writeLong(0L);
                    // Code 2 selects warmup on the remote side. Flag 0 makes the call a two-way
                    // call, so the reply is filled in by the time transact returns.
                    if (!this.remote.transact(2, _data, _reply, 0)) {
                        int fallback = Stub.defaultFlags;
                    }
                    // Rethrows an exception that the service wrote into the reply, so a remote
                    // failure surfaces here instead of as a false result.
                    _reply.readException();
                    // Any nonzero int reads as true; 0 keeps the false default.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    // Finally returns both Parcels to the pool even when readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean newSession(ICustomTabsCallback.Stub sessionCallback) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // An ICustomTabsCallback.Stub is itself a Binder, so it is written straight
                    // into the Parcel and the service calls back through it. Code 3 below selects
                    // newSession.
                    _data.writeStrongBinder(sessionCallback);
                    if (!this.remote.transact(3, _data, _reply, 0)) {
                        int fallback = Stub.defaultFlags;
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras) throws RemoteException {
                // Starts as true and only a 0 in the reply turns it false, which is the same
                // int-to-boolean mapping the other two methods use.
                boolean _result = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is written as a null binder instead of failing.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The 1 before each Parcelable marks it as present. url and extras are then
                    // written unconditionally, so a null for either throws NullPointerException
                    // before any transaction.
                    _data.writeInt(1);
                    url.writeToParcel(_data, 0);
                    _data.writeInt(1);
                    extras.writeToParcel(_data, 0);
                    // Writes a null list, encoded as length -1, so the service reads no additional
                    // bundles.
                    _data.writeTypedList(null);
                    if (!this.remote.transact(4, _data, _reply, 0)) {
                        int fallback = Stub.defaultFlags;
                    }
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    }
                    // Recycling happens here on success and in the catch block on failure, so both
                    // Parcels are returned before the method leaves.
                    _reply.recycle();
                    _data.recycle();
                    return _result;
                } catch (Throwable th) {
                    _reply.recycle();
                    _data.recycle();
                    throw th;
                }
            }
        }

        static {
            defaultFlags = 0;
        }
    }

    /**
     * Each of these three calls returns the boolean the service replies with. mayLaunchUrl uses
     * code 4.
     */
    boolean mayLaunchUrl(ICustomTabsCallback customTabsCallback, Uri uri, Bundle bundle) throws RemoteException;

    boolean newSession(ICustomTabsCallback.Stub sessionBinder) throws RemoteException;

    boolean warmup() throws RemoteException;
}
