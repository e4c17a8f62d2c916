/*
 * Answers a bridge call with the configuration map held in the launch parameters' game config. If
 * the game config or its map is null, an empty map is returned instead, so the caller never
 * receives null.
 */
package app.bridge3;

import app.text.StringDecoder;
import app.loader.GameLaunchParams;
import app.loader.LoggerFacade;
import com.alnera.lib.game.model.GameConfig;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/**
 * 游戏配置命令实现类
 * 
 * <p>返回游戏配置中的配置映射，配置缺失时返回空映射</p>
 */
public final class GameConfigCommand implements BridgeHandler {
    
    /** 命令名称 */
    public static final String COMMAND_NAME = StringDecoder.decode("get(Gam)eCo*nfi+g");
    
    /** 启动参数对象 */
    public final GameLaunchParams appInfo;
    
    /** 日志标签 */
    public final String tag;
    
    public GameConfigCommand(GameLaunchParams appInfo) {
        this.appInfo = appInfo;
        this.tag = GameConfigCommand.class.getSimpleName();
    }
    
    @Override
    public Object handle(Map<?, ?> params, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(this.tag, "bf987f0415" + params);
        
        GameConfig gameConfig = appInfo.gameConfig;
        if (gameConfig != null) {
            // The map from getConfigMap is returned as the same object, without being wrapped or
            // rebuilt.
            Object config = gameConfig.getConfigMap();
            if (config != null) {
                return config;
            }
        }
        return MapsKt.emptyMap();
    }
    @Override
    public String name() {
        return COMMAND_NAME;
    }
}
