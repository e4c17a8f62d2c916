/*
 * Sealed state for a media pick: either the NotSelected singleton or SelectedMedia holding an item
 * id and a cover URL. SelectedMedia gets equals and hashCode from the data class, and both
 * variants build their own toString text.
 */
package app.audit.dialog

import androidx.compose.runtime.cD5_2
import app.strings.StringAppender
import app.text.AppHelper

sealed interface MediaSelectionState {
    object NotSelected : MediaSelectionState {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is NotSelected
        }

        /**
         * A constant is consistent with equals, which treats every NotSelected as equal.
         */
        override fun hashCode(): Int {
            return 1856380514
        }

        override fun toString(): String {
            return AppHelper.decode("Not(Sel)ect*ed")
        }
    }

    data class SelectedMedia(
        val itemId: String,
        val coverUrl: String,
    ) : MediaSelectionState {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Sel(ect)edM*edi+a(i,tem-Id="))
            StringAppender.appendWith(builder, itemId, ", c(ove)rUr*l=")
            return cD5_2.zo(builder, coverUrl, ')')
        }
    }
}
