package app.di.service;

/** Gives the private-room API; the app's service component (BaseComponent) provides it. */
public interface PrivateRoomApiSource {
    PrivateRoomApi getApi();
}
