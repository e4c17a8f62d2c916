/*
 * Holder shared by the check tasks, with a fixed name and callback and a status and finished flag
 * that can change.
 */
package app.audio2;


public final class CheckState {
    public final CheckCallback callback;
    public boolean finished;
    public final String name;
    public int status;

    public CheckState(String str, int i, CheckCallback checkCallback) {
        this.name = str;
        this.status = i;
        this.callback = checkCallback;
    }
}
