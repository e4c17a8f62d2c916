/*
 * Receives a changed block list with its display flags and a message.
 */
package app.session2;

import java.util.ArrayList;

public interface BlockListCallback {
    void onBlocksChanged(ArrayList list, boolean notEmpty, boolean showProgress, boolean append, boolean finished, String message);
}
