package com.netease.nimlib.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The UI process's state as the push process hears it over IPC: whether the app is in the
 * foreground and whether its UI side is active.
 *
 * Worked out from its readers: PushClient.updateAppState stores it (isAlive answers isActive(),
 * and the connection's active flag follows it), AuthManager.onIpcEvent tells the net client when
 * isForeground() and hands it to ReconnectManager.onAppForegroundChanged. writeToParcel and the
 * Parcel constructor keep the same order: foreground, then active.
 */
public class AppStateEvent implements Parcelable, Serializable {
    public static final Parcelable.Creator<AppStateEvent> CREATOR = new Parcelable.Creator<AppStateEvent>() {
        @Override
        public AppStateEvent createFromParcel(Parcel parcel) {
            return new AppStateEvent(parcel);
        }

        @Override
        public AppStateEvent[] newArray(int size) {
            return new AppStateEvent[size];
        }
    };

    private final boolean foreground;
    private final boolean active;

    public AppStateEvent(boolean foreground, boolean active) {
        this.foreground = foreground;
        this.active = active;
    }

    public AppStateEvent(Parcel parcel) {
        this.foreground = parcel.readByte() == (byte) 1;
        this.active = parcel.readByte() == (byte) 1;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(foreground ? (byte) 1 : (byte) 0);
        parcel.writeByte(active ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "AppStateEvent{foreground=" + foreground + ", active=" + active + '}';
    }
}
