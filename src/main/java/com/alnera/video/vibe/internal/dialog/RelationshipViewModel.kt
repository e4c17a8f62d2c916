/*
 * Holds the contacts pager for the selection dialog. The pager is built lazily on first access and
 * tied to viewModelScope. It reads RecentContactManager2's all-contacts flow, keeps only normal,
 * non-robot contacts, and loads them in pages of 24.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.chat3.ContactListController
import app.recent.RecentContactManager2

class RelationshipViewModel(
    application: Application
) : AndroidViewModel(application) {

    val dispatcher = RecentContactManager2

    /**
     * 列表数据分页控制器
     */
    val contactsPager by lazy {
        ContactListController(
            getApplication(),
            viewModelScope,
            dispatcher.allContactsFlow,
            { contact ->
                contact.isNormalContact &&
                        !contact.isRobot
            },
            pageSize = 24
        )
    }
}
