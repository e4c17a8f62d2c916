package app.service2;

import kotlin.jvm.functions.Function0;

public final class ValueHolder {
    /**
     * volatile so a value written on one thread is visible to readers on other threads.
     */
    public volatile ValueEntry cachedValue;
    public final Function0<String> valueSource;

    public ValueHolder(Function0<String> valueSource) {
        this.valueSource = valueSource;
    }
}
