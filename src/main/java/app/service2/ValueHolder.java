package app.service2;

import kotlin.jvm.functions.Function0;

public final class ValueHolder {
    /**
     * The process-wide value of the logged-in session; LogoutTask clears it at logout.
     */
    public static volatile Object value;

    /**
     * volatile so a value written on one thread is visible to readers on other threads.
     */
    public volatile AccountSession access;
    public final Function0<String> loginSession;

    public ValueHolder(Function0<String> valueSource) {
        this.loginSession = valueSource;
    }
}
