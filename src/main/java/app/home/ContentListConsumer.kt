/*
 * Copies a paged result's list into the view model's giftList as UserGiftItem entries; a null
 * result or a null list leaves giftList unchanged.
 */
package app.home

import app.paging3.PagedResult
import com.alnera.video.vibe.lib_commons.model.user.UserGiftItem

class ContentListConsumer(
    private val viewModel: GiftListViewModel
) : (PagedResult<*>?) -> Unit {
    override fun invoke(result: PagedResult<*>?) {
        result?.let { paged ->
            val giftList = paged.list
            giftList?.let { gifts ->
                viewModel.giftList.setValue(gifts as List<UserGiftItem>)
            }
        }
    }
}
