/*
 * TimerTask that, on each run, posts an ActionTask built from its CountdownTimer to
 * HandlerManager. initialDelay is a zero delay constant.
 */
package app.login4;

import app.threading2.HandlerManager;
import app.video.ActionTask;

import java.util.TimerTask;

/**
 * Task executed by the countdown timer.
 */
public final class CountdownTask extends TimerTask {

    public final CountdownTimer config;

    public CountdownTask(CountdownTimer config) {
        super();

        this.config = config;
    }

    @Override
    public final void run() {
        HandlerManager.INSTANCE.post(new ActionTask(config, 4), 2);
    }

    public static final int initialDelay = 0;
}
