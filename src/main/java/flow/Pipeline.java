package flow;

import format.MediaFormat2;

public interface Pipeline {
    int state();

    void start();

    void release();

    boolean isRunning();

    Packet get();

    int priority();

    boolean supports(int i);

    void reset();

    boolean allows(int i);

    void stop();

    /**
     * accepts and allows report their outcome as a boolean, which callers should check.
     */
    boolean accepts(MediaFormat2 mediaFormat2);
}
