package app.audio;

/**
 * AudioPlayer2 sends the codes 0, 10, 11, 13 and 14 here.
 */
public interface OnStateChangeListener {

    /**
     * 状态改变
     * @param state 状态
     */
    public void onStateChanged(int state);
}
