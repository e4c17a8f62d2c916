/*
 * Turns the network type string from NetworkUtil2 into a small integer status and answers a bridge
 * call with a one-entry map holding it. The string is compared in order against decoded constants.
 * One constant gives 1, one gives 2 and four give 3. Another constant, and any string that matches
 * none, leave the default of 0.
 */
package app.bridge3;

import android.content.Context;
import app.device5.NetworkUtil2;
import app.text.StringDecoder;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import java.util.Map;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/**
 * 网络状态命令实现类
 * 
 * <p>根据当前网络类型返回对应的状态值</p>
 */
public final class NetworkStatusCommand implements BridgeHandler {
    
    /** 上下文对象 */
    public final Context context;
    
    /** 日志标签 */
    public final String tag;
    
    public NetworkStatusCommand(Context context) {
        this.context = context;
        this.tag = NetworkStatusCommand.class.getSimpleName();
    }
    
    @Override
    public Object handle(Map<?, ?> params, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(this.tag, AppHelper.concatWithMap("bf987f0415", params));
        
        Lazy holder = NetworkUtil2.holder;
        String networkType = NetworkUtil2.getNetworkType(context);
        // Starting at 0 means a type string that matches no branch below reports 0, the same value
        // as the branch that sets 0 explicitly.
        int status = 0;
        
        if (networkType.equals(StringDecoder.decode("no_(net"))) {
            status = 1;
        } else if (networkType.equals(StringDecoder.decode("unk(now)n"))) {
            status = 0;
        } else if (networkType.equals(StringDecoder.decode("wif(i"))) {
            status = 2;
        } else if (networkType.equals(StringDecoder.decode("2G"))
                || networkType.equals(StringDecoder.decode("3G"))
                || networkType.equals(StringDecoder.decode("4G"))
                || networkType.equals(StringDecoder.decode("5G"))) {
            // Any one of the four decoded constants in the condition above leads here, so they all
            // share status 3.
            status = 3;
        }

        // The answer holds only the chosen status under one decoded key.
        return MapsKt.mapOf(new Pair<>(StringDecoder.decode("sta(tus"), status));
    }
    
    @Override
    public String name() {
        return StringDecoder.decode("get(Net)wor*kSt+atu,s");
    }
}
