/*
 * Callback contract with separate notifications for cancel and confirm actions.
 */
package app.update;

public interface UpdateCallback {
    void onCancel();
    void onConfirm();
}
