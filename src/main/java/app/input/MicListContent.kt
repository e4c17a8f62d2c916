package app.input

import android.content.Context
import app.live.model.AppInfoEntity
import app.live.model.RelationshipEntity
import cD5.a5C
import cD5.aZ4
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Built with an item list; passes its size plus a row content made from the same list, so the
 * count and rows always match.
 */
class MicListContent(
    val items: List<RelationshipEntity>,
    val canInvite: Boolean,
    val onMemberClick: (AppInfoEntity) -> Unit,
    val onCountChange: (Int) -> Unit,
    val context: Context,
) : (a5C) -> Unit {

    override fun invoke(p1: a5C) {
        val count = items.size
        p1.iZ(
            count,
            null,
            null,
            aZ4.INSTANCE,
            composableLambdaInstance(
                544281248,
                true,
                ItemRowsContent(items, canInvite, onMemberClick, onCountChange, context)
            )
        )
    }
}
