/*
 * ObservableLiveData for Integer, casting the constructor's default value to Integer.
 */
package app.livedata;

public final class IntegerLiveData
                extends ObservableLiveData<Integer> {

    public IntegerLiveData(Object defValue) {
        super((Integer) defValue);
    }
}
