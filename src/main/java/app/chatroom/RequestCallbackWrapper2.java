/*
 * Adapts three Kotlin functions to the SDK's RequestCallback for requests with no result value.
 * onSuccess runs the no-argument action and ignores its Void parameter. onFailed passes the int
 * code on boxed as an Integer, and onException passes the throwable on. Each callback invokes
 * exactly one function and does nothing else.
 */
package app.chatroom;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 云信请求回调包装类，把成功、失败和异常分别转发给对应的函数
 */
public final class RequestCallbackWrapper2 implements RequestCallback<Void> {

    public final Function0<Unit> onSuccessAction;

    public final Function1<Integer, Unit> onFailedAction;

    public final Function1<Throwable, Unit> onExceptionAction;

    /**
     * The casts from the wildcard parameter types to exact types are unchecked. Within this class,
     * each function is only ever invoked with an Integer or a Throwable respectively.
     */
    public RequestCallbackWrapper2(final Function0<Unit> onSuccessAction, final Function1<? super Integer, Unit> onFailedAction, final Function1<? super Throwable, Unit> onExceptionAction) {
        super();
        this.onSuccessAction = onSuccessAction;
        this.onFailedAction = (Function1<Integer, Unit>) onFailedAction;
        this.onExceptionAction = (Function1<Throwable, Unit>) onExceptionAction;
    }

    @Override
    public final void onException(final Throwable error) {
        this.onExceptionAction.invoke(error);
    }

    @Override
    public final void onFailed(final int reason) {
        this.onFailedAction.invoke(reason);
    }

    // 成功响应
    @Override
    public final void onSuccess(final Void param) {
        this.onSuccessAction.invoke();
    }
}
