package app.crash.model;

import com.alnera.lib.optimization.crashpad.core.handle.CrashUploadCallback;

import org.acra.data.CrashReportData;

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
                        CrashReportData onFinish,
                        CrashUploadCallback callback);
}
