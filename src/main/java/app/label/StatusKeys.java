/*
 * Holds a shared log tag, built once when the class loads.
 */
package app.label;

import static app.text.AppHelper.getString;

import app.audio2.Logs.LogTag;

public final class StatusKeys {
    public static final LogTag sceneStatusKey = new LogTag(getString("Sce(neM)ode*Sta+tus"));
}
