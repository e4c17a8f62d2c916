/*
 * Gson-mapped envelope holding a numeric status, a message and a typed data payload, where success
 * is judged only from the status.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    /**
     * Only a status of exactly 1 counts as success, so a missing status field stays at the default
     * 0 and reads as failure.
     */
    public final boolean getIsSuccess() {
        return this.status == 1;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final T getData() {
        return this.data;
    }

    public final int getStatus() {
        return this.status;
    }
}
