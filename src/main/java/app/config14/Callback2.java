/*
 * Callback with one method for a typed result and one for a failure cause.
 */
package app.config14;

/**
 * 作用: 业务结果回调接口。
 */
public interface Callback2<DidModel> {
    void onSuccess(DidModel result);
    void onError(Throwable reason);
}
