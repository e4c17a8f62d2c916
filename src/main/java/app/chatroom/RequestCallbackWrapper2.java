package app.chatroom;

import com.netease.nimlib.sdk.RequestCallback;

import gFD.ahz;

/**
 * 云信请求回调包装类，把成功、失败和异常分别转发给对应的函数
 */
public final class RequestCallbackWrapper2 implements RequestCallback<Void> {

    public final hiw.iZ<ahz> onSuccessAction;

    public final hiw.EY_2<Integer, ahz> onFailedAction;

    public final hiw.EY_2<Throwable, ahz> onExceptionAction;

    /**
     * All three functions are required, since each SDK outcome calls exactly one of them with no
     * null check.
     */
    public RequestCallbackWrapper2(final hiw.iZ<ahz> onSuccessAction, final hiw.EY_2<? super Integer, ahz> onFailedAction, final hiw.EY_2<? super Throwable, ahz> onExceptionAction) {
        super();
        this.onSuccessAction = onSuccessAction;
        // Narrowing from ? super is sound because these functions are only ever given an Integer
        // or a Throwable.
        this.onFailedAction = (hiw.EY_2<Integer, ahz>) onFailedAction;
        this.onExceptionAction = (hiw.EY_2<Throwable, ahz>) onExceptionAction;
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
