package app.session2;

import java.util.ArrayList;

/**
 * Both methods receive the list key, the entries and a hasMore flag.
 */
public interface UserListCallback {
    void onLoaded(String key, ArrayList list, boolean hasMore);

    void onRefreshed(String key, ArrayList list, boolean hasMore);
}
