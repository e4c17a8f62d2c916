/*
 * Static flag recording whether the login method list has been fetched. It starts false and keeps
 * its last set value while the class stays loaded.
 */
package com.alnera.video.vibe.lib_commons.model.login;

public final class LoginMethodKt {
    private static boolean hasGetLoginMethodList;

    public static final boolean getHasGetLoginMethodList() {
        return hasGetLoginMethodList;
    }

    public static final void setHasGetLoginMethodList(boolean hasGetLoginMethodList) {
        LoginMethodKt.hasGetLoginMethodList = hasGetLoginMethodList;
    }
}
