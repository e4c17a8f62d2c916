/*
 * Listener interface that PrivacyChangeNotifier calls when PrivacyManager posts a change.
 */
package app.privacy;

public interface PrivacyCallback
{
    void onAdded();

    void onRemoved();
}
