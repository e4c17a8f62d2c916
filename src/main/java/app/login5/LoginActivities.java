package app.login5;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The open screens of the login flow (phone entry, code entry), so the flow can be closed at once.
 */
public final class LoginActivities {

    public static final ArrayList<Activity> stack = new ArrayList<>();

    private LoginActivities() {
    }
}
