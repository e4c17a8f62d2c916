/*
 * Single-method callback that receives a loaded list.
 */
package app.session2;

import java.util.ArrayList;

public interface UserListLoadedCallback {
    void onLoaded(ArrayList list);
}
