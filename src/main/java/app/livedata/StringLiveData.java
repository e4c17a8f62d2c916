/*
 * ObservableLiveData for String, casting the constructor's default value to String.
 */
package app.livedata;

public final class StringLiveData extends ObservableLiveData<String> {

    public StringLiveData(Object defValue) {
        super((String) defValue);
    }
}
