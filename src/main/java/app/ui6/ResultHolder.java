/*
 * Pairs an int code with an untyped payload, both held in final fields.
 */
package app.ui6;

public class ResultHolder {
    public final int code;
    public final Object payload;

    public ResultHolder(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
