/*
 * Pairs an int key with a value by handing both to ResultHolder's constructor.
 */
package app.model3;

import app.ui6.ResultHolder;

public final class IndexedValue extends ResultHolder {
    public IndexedValue(int key, Object value) {
        super(key, value);
    }
}
