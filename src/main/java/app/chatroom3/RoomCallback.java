/*
 * A single-method callback that takes two ints and a detail string.
 */
package app.chatroom3;

public interface RoomCallback {
    void onResult(int code, int successFlag, String detail);
}
