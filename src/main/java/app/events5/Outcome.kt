/*
 * Result type with two cases: Failure, or Success holding a ContentAttach. Both build their
 * toString text through AppHelper.decode.
 */
package app.events5

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.ContentAttach

sealed interface Outcome {
    data object Failure : Outcome {
        override fun toString(): String = AppHelper.decode("Fai(lur)e")
    }

    data class Success(val attach: ContentAttach) : Outcome {
        override fun toString(): String =
            AppHelper.decode("Suc(ces)s(c*ont+ent,Att-ach.=") + attach + ")"
    }
}
