/*
 * Mutable holder of a T value together with code, sub-code, message and error fields.
 */
package app.net.result;

import app.chat.RoomState;

public final class ResultHolder<T> {
    public T value;
    public Integer code;
    public java.lang.Integer subCode;
    public java.lang.String message;
    public java.lang.Throwable error;

    public final void setValue(RoomState t) {
        // T is erased, so this cast checks nothing; callers must pick a T that a RoomState fits.
        this.value = (T) t;
    }

    public final void setCode(java.lang.Integer integer) {
        this.code = integer;
    }
}
