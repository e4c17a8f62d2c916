/*
 * Listener that, once an advertising identifier arrives, marks the manager ready and launches
 * InstallWaitCoroutine. The identifier value is ignored, and onComplete does nothing.
 */
package app.coroutine3;

import advertising.AdvertisingIdTask;
import app.async.CoroutineRunner;

/**
 * 作用: 采集结果回调, 回调后标记就绪并启动等待安装上报的协程。
 */
public final class TokenListener
        implements AdvertisingIdTask.Listener {

    /**
     * 所属的管理器
     */
    public final NetworkInstallManager host;

    /**
     * @param magic 所属的管理器
     */
    public TokenListener(NetworkInstallManager magic) {
        host = magic;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onAdvertisingId(String adBrain)
    {
        // Must be set before launching, because the coroutine returns at once while ready is
        // false.
        host.ready = true;

        CoroutineRunner.launch(
            new InstallWaitCoroutine(host, null));
    }
}
