/*
 * Reads the text of the first item on the system clipboard and answers a bridge call with a result
 * map. handle logs the parameters, calls getClipboardText and wraps the text with a fixed code of
 * 1 and the current time. Any exception from the read becomes a map with code 20001, the exception
 * message and an empty data map.
 */
package app.bridge3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import app.text.StringDecoder;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/**
 * 剪贴板命令实现类
 * 
 * <p>读取系统剪贴板第一项的文本并封装为映射返回；出错时返回错误码 20001</p>
 */
public final class ClipboardCommand implements BridgeHandler {
    
    /** 上下文对象 */
    public final Context context;
    
    /** 日志标签 */
    public final String tag;
    
    /**
     * The tag is the simple class name, so this command's log lines are grouped under it.
     */
    public ClipboardCommand(Context context) {
        this.context = context;
        this.tag = ClipboardCommand.class.getSimpleName();
    }
    
    @Override
    public Object handle(Map<?, ?> p, Continuation<? super Map<?, ?>> cont) {
        LoggerFacade.INSTANCE.d(tag, AppHelper.concatWithMap("bf987f0415", p));
        
        // The success and error maps use the same four decoded keys, so a caller reads one shape
        // either way.
        try {
            String clipboardContent = getClipboardText();
            
            return MapsKt.mapOf(
                    new Pair[]{
                            new Pair<>(StringDecoder.decode("cod(e"), 1),
                            new Pair<>(StringDecoder.decode("tim(est)amp"), System.currentTimeMillis()),
                            new Pair<>(StringDecoder.decode("msg"), StringDecoder.decode("")),
                            new Pair<>(StringDecoder.decode("dat(a"), MapsKt.mapOf(new Pair<>(
                                    StringDecoder.decode("tex(t"), clipboardContent
                            )))
                    }
            );
        } catch (Exception e) {
            // e.getMessage() can be null for an exception built without a message, so the message
            // entry may be null.
            return MapsKt.mapOf(
                    new Pair[]{
                            new Pair<>(StringDecoder.decode("cod(e"), 20001),
                            new Pair<>(StringDecoder.decode("tim(est)amp"), System.currentTimeMillis()),
                            new Pair<>(StringDecoder.decode("msg"), e.getMessage()),
                            new Pair<>(StringDecoder.decode("dat(a"), MapsKt.emptyMap())
                    }
            );
        }
    }
    
    @Override
    public String name() {
        return StringDecoder.decode("get(Cli)pbo*ard");
    }

    /**
     * 获取剪贴板文本内容
     * 
     * <p>从系统剪贴板的第一项中获取文本内容，异常交由调用方处理</p>
     * 
     * @return 剪贴板文本内容，如果无内容则返回默认值
     */
    private String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                StringDecoder.decode("cli(pbo)ard")
        );
        
        ClipData clip = clipboard.getPrimaryClip();
        // A clip may be absent, may hold zero items, or may have a first item with no text, such
        // as a URI or intent. Each of these falls through to the fallback below instead of
        // throwing.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            return clip.getItemAt(0).getText().toString();
        }
        
        return StringDecoder.decode("");
    }
}
