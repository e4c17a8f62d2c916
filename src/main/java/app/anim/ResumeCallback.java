package app.anim;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Called once when a transition's animation has finished, so whoever waits on it goes on.
 */
public interface ResumeCallback extends Function0<Unit> {
}
