/*
 * Lottie failure listener. For a non-null error it writes an error log with the exception's
 * message and dispatches an analytics event that carries the message as a parameter. A null error
 * does nothing.
 */
package app.vibe.ui;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import com.airbnb.lottie.LottieListener;

/**
 * Lottie 加载错误处理器
 * 
 * 处理 Lottie 动画加载失败的情况，记录错误日志并上报事件
 */
public final class LottieLoadErrorHandler implements LottieListener<Throwable> {
    /**
     * 加载错误回调
     */
    @Override
    public final void onResult(Throwable error) {
        Throwable throwable = error;
        if (throwable != null) {
            // 记录错误日志
            Logger.INSTANCE.e(
                AppHelper.removeMarkerStrings("Sig(nIn)Ent*erV+iew"), 
                AppHelper.removeMarkerStrings("loa(d l)ott*ie +fai,lur-e e.xc ") + throwable.getMessage()
            );
            
            // 上报分析事件
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkerStrings("Sig(nIn)Ent*erV+iew,_lo-tti.e_f/ail0ure"));
            String key = AppHelper.removeMarkerStrings("exc(ept)ion");
            String message = throwable.getMessage();
            // getMessage may be null, so the event parameter uses a fixed fallback. The log line
            // above concatenates directly, and string concatenation turns a null message into the
            // text null.
            if (message == null) {
                message = AppHelper.removeMarkerStrings("");
            }
            eventRecord.putParam(key, message);
            // Dispatched with the same false and 3 arguments that CallButtonClickListener uses for
            // its event.
            FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
        }
    }
}
