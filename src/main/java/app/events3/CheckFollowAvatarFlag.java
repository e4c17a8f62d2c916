/*
 * Carries one boolean, check, which the only constructor always sets to true. Because the field is
 * final, every instance equals every other and all share one hash code.
 */
package app.events3;

import app.crash.launch.ListFieldFormatter;
import app.text.AppHelper;

public final class CheckFollowAvatarFlag {
    public final boolean check;

    public CheckFollowAvatarFlag() {
        this.check = true;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckFollowAvatarFlag)) {
            return false;
        }
        return this.check == ((CheckFollowAvatarFlag) other).check;
    }

    public int hashCode() {
        // Always Boolean.hashCode(true), which is 1231.
        return Boolean.hashCode(this.check);
    }

    public String toString() {
        return ListFieldFormatter.appendLast(new StringBuilder().append(AppHelper.removeMarkers("Che(ckF)oll*owA+vat,arE-ven.t(i/sCh0eck1=")), this.check, ')');
    }
}
