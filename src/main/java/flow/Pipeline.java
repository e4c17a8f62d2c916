package flow;

import format.MediaFormat2;

public interface Pipeline {
    int getState();

    void start();

    void release();

    boolean isRunning();

    Packet get();

    int getIndex();

    boolean isSupported(int i);

    void reset();

    boolean select(int i);

    void stop();

    /**
     * configure and select report their outcome as a boolean, which callers should check.
     */
    boolean configure(MediaFormat2 mediaFormat2);
}
