/*
 * ObservableLiveData for Boolean, casting the constructor's default value to Boolean.
 */
package app.livedata;

public final class BooleanLiveData extends ObservableLiveData<Boolean> {
    public BooleanLiveData(Object defValue) {
        super((Boolean) defValue);
    }

}
