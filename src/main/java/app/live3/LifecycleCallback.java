package app.live3;

/**
 * Paired callbacks, one on entering and one on exiting: the service the incoming-call dialogs hand
 * a call of the new call process to (CallData.newProcess "v2"), onEnter on accept and onExit on
 * reject (IncomingCallPresenter and CallDialogController; other calls go to CallController). Both
 * take no call, so the service must hold the pending call itself; on that path the dialogs also
 * skip the calling and reject reports that the other path sends. Nothing in the tree implements it
 * or holds such a call, so the lookup (Services.requireService) throws on a v2 accept or reject.
 */
public interface LifecycleCallback {

    void onEnter();

    void onExit();
}
