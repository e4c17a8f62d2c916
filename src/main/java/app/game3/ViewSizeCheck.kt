package app.game3

import app.bridge4.ResultCallback
import app.text.StringDecoder
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import kotlin.jvm.internal.Ref

class ViewSizeCheck(private val loaded: Ref.BooleanRef, private val callback: ResultCallback?, private val view: Cocos2dxGLSurfaceView) {
    /**
     * Reports -13 with the view's current width and height only when no status has arrived.
     */
    fun run() {
        // No status was reported by the engine, so the view size is reported as the likely cause
        if (!loaded.element) {
            callback?.onFailure(
                -13,
                StringDecoder.decode("May(be )gam*eVi+ew(") +
                        view.width + StringDecoder.decode(", ") + view.height +
                        StringDecoder.decode(") c(ont)ain*er +doe,s n-ot .mat/ch 0gam1e r2eso3lut4ion5 re6qui7rem8ent9s.")
            )
        }
    }

}
