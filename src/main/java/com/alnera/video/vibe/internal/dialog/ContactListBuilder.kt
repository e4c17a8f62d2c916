/*
 * Fills a LazyListScope with one row per team. It copies its fields into locals and hands items()
 * the list size, a key function, a content-type function and a tracked composable lambda wrapping
 * ContactItemContent.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.group.model.GroupInfo as Team
import app.compose.composableAs

class ContactListBuilder(
    private val items: List<Team>,
    private val groupId: String,
    private val context: Context,
    private val onSelect: (String) -> Unit,
    private val selectedId: String
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val currentGroupId = groupId
        val currentContext = context
        val currentOnSelect = onSelect
        val currentSelectedId = selectedId
        val currentItems = items
        val itemCountProvider = currentItems.size
        // By the parameter order of items(), IndexedItemMapper supplies each row's key,
        // ItemTextSelector of the team, and ItemKeyMapper supplies its content type,
        // TeamItemContentType of the team.
        val itemProvider = IndexedItemMapper(currentItems, ItemTextSelector)
        val keyProvider = ItemKeyMapper(currentItems, TeamItemContentType)
        // The row content receives the same list whose size is passed as the count, so every index
        // the lazy list asks for is valid.
        p1.items(
            itemCountProvider,
            itemProvider,
            keyProvider,
            composableAs<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance(
                -632812321,
                true,
                ContactItemContent(
                    items = currentItems,
                    groupId = currentGroupId,
                    context = currentContext,
                    onSelect = currentOnSelect,
                    selectedId = currentSelectedId
                )
            ))
        )
    }
}
