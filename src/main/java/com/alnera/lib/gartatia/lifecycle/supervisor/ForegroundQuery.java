package com.alnera.lib.gartatia.lifecycle.supervisor;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.upload.AppUtils;
import background.AttachDialogKt;
import callback.BackgroundCallback;

/**
 * The supervisor's question to a registered process: is it in the foreground? A process hands its
 * [Callback] (a binder) to the supervisor with its tokens when it connects (DispatchTask2 kind 2);
 * the supervisor transacts [TRANSACTION_IS_FOREGROUND] on it and reads back whether the process
 * shows any UI (AttachDialogKt.instance, the state ActionReply reports as foreground) and the
 * process's name. The transaction code is this project's own.
 */
public final class ForegroundQuery {

    public static final String DESCRIPTOR = ForegroundQuery.class.getName();

    public static final int TRANSACTION_IS_FOREGROUND = IBinder.FIRST_CALL_TRANSACTION;

    /** The callback this process last handed to the supervisor; null before its first connection. */
    public static volatile BackgroundCallback defaultCallback;

    private ForegroundQuery() {
    }

    /** This process's answer to the supervisor's foreground query. */
    public static final class Callback extends Binder implements BackgroundCallback {

        private final Application application;

        public Callback(Application application) {
            this.application = application;
            attachInterface(null, DESCRIPTOR);
            defaultCallback = this;
        }

        /** Whether the process shows any UI (a started activity, a dialog or an overlay window). */
        public boolean isForeground() {
            return AttachDialogKt.instance.isActive();
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_IS_FOREGROUND) {
                data.enforceInterface(DESCRIPTOR);
                if (reply != null) {
                    reply.writeNoException();
                    reply.writeInt(isForeground() ? 1 : 0);
                    reply.writeString(AppUtils.INSTANCE.getProcessName(application));
                }
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                if (reply != null) {
                    reply.writeString(DESCRIPTOR);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
