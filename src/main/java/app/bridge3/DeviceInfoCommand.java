/*
 * Answers a bridge call with the extended parameter map from DeviceInfoCollector, plus two entries
 * taken from the launch parameters' engine. The command name is decoded once, when the class
 * loads, and name() reuses it.
 */
package app.bridge3;

import app.deviceinfo.DeviceInfoCollector;
import app.text.StringDecoder;
import app.loader.GameLaunchParams;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import java.util.HashMap;
import java.util.Map;
import kotlin.coroutines.Continuation;

/**
 * 设备信息命令实现类
 * 
 * <p>返回扩展参数映射，并附加启动参数中的两个值</p>
 */
public final class DeviceInfoCommand implements BridgeHandler {
    
    /** 命令名称 */
    public static final String COMMAND_NAME = StringDecoder.decode("get(Dev)ice*Inf+o");
    
    /** 启动参数对象 */
    public final GameLaunchParams appInfo;
    
    /** 日志标签 */
    public final String tag;
    
    public DeviceInfoCommand(GameLaunchParams appInfo) {
        this.appInfo = appInfo;
        this.tag = DeviceInfoCommand.class.getSimpleName();
    }
    
    @Override
    public Object handle(Map<?, ?> params, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(this.tag, AppHelper.concatWithMap("bf987f0415", params));
        
        // The two puts below write the engine's id and label into the map the collector returns.
        // They replace any entries already stored under those decoded keys.
        HashMap<String, String> deviceInfo = DeviceInfoCollector.INSTANCE.getExtendedParams();
        deviceInfo.put(StringDecoder.decode("gam(eId"), appInfo.engine.id);
        deviceInfo.put(StringDecoder.decode("roo(mId"), appInfo.engine.label);
        
        return deviceInfo;
    }
    
    @Override
    public String name() {
        return COMMAND_NAME;
    }
}
