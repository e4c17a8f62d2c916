/*
 * Serializable response wrapper holding a message, a status code and a generic payload; a response
 * counts as a success only when the status equals 1.
 */
package app.result2;

import java.io.Serializable;

public final class Result2<T> implements Serializable {

    /**
     * 错误信息
     */
    private String msg;

    /**
     * 状态码 1 成功
     */
    private Integer status;

    /**
     * 返回数据
     */
    private T data;

    /**
     * Drops only the payload; status and message stay as they are, so isSuccess gives the same
     * answer afterwards.
     */
    public final void clearData() {
        this.data = null;
    }

    public final boolean isSuccess() {
        // A null status counts as failure, and so does any code other than 1, such as 0 or 200.
        Integer num = this.status;
        return num != null && num.intValue() == 1;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer num) {
        this.status = num;
    }

    public final T getData() {
        return this.data;
    }

}
