/*
 * Single-method callback that receives a list once it is ready.
 */
package app.session2;

import java.util.ArrayList;

public interface UserListReadyCallback {
    void onReady(ArrayList list);
}
