/*
 * Continuation that lets NetworkInstallManager.sendDidRequest pick up again after it suspends. On
 * resume it stores the result, flags label and calls sendDidRequest again with itself.
 */
package app.coroutine3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * 作用: {@link NetworkInstallManager#sendDidRequest} 的恢复器, 重入位掩码 0x80000000。
 */
public final class ProbeContinuation
        extends ContinuationImpl {

    /**
     * 所属的管理器
     */
    public final NetworkInstallManager host;

    /**
     * 恢复点。
     */
    public int label;

    /**
     * 恢复时传入的结果。
     */
    public Object result;

    /**
     * 挂起期间保存的管理器。
     */
    public NetworkInstallManager savedManager;

    /**
     * @param magic 所属的管理器
     * @param qiPro 父续体
     */
    public ProbeContinuation(NetworkInstallManager magic,
        Continuation<? super ProbeContinuation> qiPro)
    {
        super((Continuation) qiPro);

        this.host = magic;
    }

    @Override
    public final Object invokeSuspend(Object inVok) {
        result = inVok;

        // The sign bit marks a resumption, and the lower bits keep the step sendDidRequest stopped
        // at.
        label |= Integer.MIN_VALUE;

        return host.sendDidRequest(this);
    }
}
