package app.remote.adapter;

/**
 * Gives the application's shared {@link RequestHandler}; the app component implements it and {@link SessionHolder} reads it.
 */
public interface RemoteAdapter {
    RequestHandler getAdsHandler();
}
