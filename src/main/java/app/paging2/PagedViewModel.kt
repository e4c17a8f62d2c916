/*
 * Exposes a paged list of items for a tag read from the SavedStateHandle, and the page index the
 * paging source last reported. Pager gets its sources from TagPagingSourceFactory, and each source
 * is given a setter that writes into pageIndexFlow. That flow is published read-only as
 * pageIndexState. cachedIn keeps loaded pages in viewModelScope, so later collectors share them.
 */
package app.paging2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.call.repo.CallPanelHolder
import app.delegate.StoredValueDelegate
import app.text.AppHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PagedViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val tagState =
        StoredValueDelegate<String?>(
            savedStateHandle,
            AppHelper.removeMarkers("tag")
        )

    internal val tag: String? by tagState

    /**
     * Holds -1 until a source reports a page.
     */
    private val pageIndexFlow =
        MutableStateFlow(-1)

    val pageIndexState: StateFlow<Int> =
        pageIndexFlow.asStateFlow()

    private val callApi =
        CallPanelHolder.getCallPanel()

    /**
     * tag is read once, when this property is built, and a missing tag falls back to the result of
     * removeMarkers on an empty string.
     */
    val items =
        Pager(

            PagingConfig(
                pageSize = 20,
                initialLoadSize = 20
            ),

            pagingSourceFactory = TagPagingSourceFactory(
                callApi,
                tag ?: AppHelper.removeMarkers(""),

                // Writes the reported page index into pageIndexFlow
                (pageIndexFlow::value)::set
            )
        )
            .flow
            .cachedIn(
                viewModelScope
            )

    /**
     * The same flow object as items, not a second cached copy.
     */
    val itemsShared = items

}
