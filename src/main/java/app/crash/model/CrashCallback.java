package app.crash.model;

import app.crash.callback.FinishCallback;

import com.alnera.lib.optimization.crashpad.core.handle.CrashHandleWorker;

/**
 * 崩溃回调接口
 */
public interface CrashCallback {

    /**
     * 处理器准备就绪
     *
     * @param crashData 崩溃数据
     * @param callback  上传回调
     */
    void onHandlerReady(CrashData crashData,
                        FinishCallback onFinish,
                        CrashHandleWorker.Upload.CrashUploadCallback callback);
}
