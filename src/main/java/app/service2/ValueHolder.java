package app.service2;

public final class ValueHolder {
    /**
     * volatile so a value written on one thread is visible to readers on other threads.
     */
    public volatile ValueEntry cachedValue;
    public final hiw.iZ<String> valueSource;

    public ValueHolder(hiw.iZ<String> valueSource) {
        this.valueSource = valueSource;
    }
}
