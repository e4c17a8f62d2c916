package app.loader;

import app.bridge4.GameSoundListener;
import app.bridge4.JsEventListener;
import app.game.GamePagerAdapter;
import app.bridge4.NativeCallHandler;

import android.view.View;

import com.alnera.lib.game.model.bridge.CallBackEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

/**
 * Contract for a game engine host: its view, its native call entry and the listeners the loader
 * installs.
 */
public interface GameHost {
    EngineHandle createHandle();

    /**
     * Params arrive as a mutable HashMap of untyped values.
     */
    void callNative(String method, HashMap<String, Object> params);

    View getView();

    void setCallback(Function1<? super CallBackEntity, Unit> callback);

    void setHandler(GamePagerAdapter gamePagerAdapter);

    void setLoadListener(JsEventListener jsEventListener);

    void setResultListener(NativeCallHandler nativeCallHandler);

    void setStatusListener(GameSoundListener gameSoundListener);

    /**
     * Brings the game into the foreground once the host is set up: the launch calls it right
     * after it builds the host, before it adds the listeners.
     */
    void start();
}
