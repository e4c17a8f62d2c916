/*
 * Click handler for a hang-up button. It disables the button and calls the layout's reject
 * callback only when the layout is already answered. It then logs, posts a tagged event with code
 * 4124 and reports an action event with the time elapsed since the layout's created-at stamp.
 * After 600 ms ClickReenabler makes the button clickable again.
 */
package app.vibe.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.eventbus.EventBus;
import app.log3.FlagDefaults;
import app.model3.TaggedValue;
import app.text.AppHelper;
import app.logflag.FlagLog;
import com.alnera.video.vibe.internal.widget.CallAnimLayout;

import android.view.View;
import android.widget.ImageView;

/**
 * 通话按钮点击监听器
 * 处理挂断通话的逻辑
 */
public final class CallButtonClickListener implements View.OnClickListener {
    // 最终字段，来自外部类
    public final View button;
    public final CallAnimLayout layout;
    
    /**
     * The button is kept as a plain View; it is both the view disabled on click and the target of
     * the delayed re-enable.
     */
    public CallButtonClickListener(ImageView button, CallAnimLayout layout) {
        this.button = button;
        this.layout = layout;
    }
    
    /**
     * 点击事件处理
     */
    @Override
    public final void onClick(View v) {
        View button = this.button;
        // 立即禁用点击，防止重复点击
        button.setClickable(false);
        
        // 如果已接听，执行挂断回调
        if (layout.isAnswered()) {
            Function0<Unit> onReject = layout.getOnReject();
            if (onReject != null) {
                onReject.invoke();
            }
        }
        
        // 记录日志
        String tag = AppHelper.removeMarkerStrings("Cal(lAn)imL*ayo+ut");
        FlagLog.appendAndLog(
            new StringBuilder().append(AppHelper.removeMarkerStrings("dq-(han)gup*Iv +has,Sho-wCa.nce/lBt0n=")),
            layout.isAnswered(),
            tag
        );
        
        // 发送事件总线消息
        EventBus.post(new TaggedValue(4124, null));
        
        // 上报点击事件
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkerStrings("act(ion)_ca*ll"));
        // The reported value is the current time minus the created-at stamp. For example, a stamp
        // of 10,000 ms and a click at 12,500 ms report 2500.
        eventRecord.putParam(
            CallTextHelper.storeAndReturn("han(g_u)p", eventRecord, AppHelper.removeMarkerStrings("sub(_ac)tio*n"), "tim(e"),
            String.valueOf(System.currentTimeMillis() - layout.getCreatedAtMillis())
        );
        FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
        
        // 600ms 后重新启用按钮
        button.postDelayed(
            new ClickReenabler(button), 
            600L
        );
    }
}
