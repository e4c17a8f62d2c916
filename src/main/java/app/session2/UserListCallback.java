/*
 * Gets a keyed user list on load and on update, with hasMore.
 */
package app.session2;

import java.util.ArrayList;

public interface UserListCallback {
    void onUsersLoaded(String key, ArrayList list, boolean hasMore);

    void onUsersUpdated(String key, ArrayList list, boolean hasMore);
}
