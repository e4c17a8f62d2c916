/*
 * Base type for a result: an immutable code plus a success flag that can be changed later.
 * ResultStateCode adds a mutable count, and ResultStateOk offers a shared DEFAULT.
 */
package app.liveroom.ui;

public abstract class ResultState {
    public final int code;
    public boolean success;

    public ResultState(boolean success, int code) {
        this.code = code;
        this.success = success;
    }

    public static final class ResultStateCode extends ResultState {
        public int count;

        public ResultStateCode(boolean success, int code2) {
            super(success, code2);
        }
    }

    public static final class ResultStateOk extends ResultState {
        /**
         * Shared successful result with code 0.
         */
        public static final ResultStateOk DEFAULT = new ResultStateOk(true, 0);

        public ResultStateOk(boolean success, int code) {
            super(success, code);
        }
    }
}
