/*
 * Binds a grid of card reward items. Every cell loads a background image chosen only by the card
 * type given at construction. When the position has data, the cell also shows the item icon, an
 * amount label and full or reduced opacity depending on validity. Views are looked up by id
 * through the base adapter's findView, and each cell's root is tagged with its position.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.ClickListeners
import app.image.target.ImageLoader
import app.ui.util.setVisible
import app.text.StringDecoder
import app.ui6.RecyclerAdapterBase
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ItemList

class ItemListAdapter(
    private val context: Context,
    private val items: ArrayList<ItemList>,
    private val cardType: String
) : RecyclerAdapterBase(context) {

    override fun bindItem(
        holder: RecyclerAdapterBase.ItemViewHolder,
        position: Int
    ) {
        val itemView = holder.itemView
        val nk0 = RecyclerAdapterBase.findView(R.id.nk0, itemView) as ConstraintLayout
        val nme = RecyclerAdapterBase.findView(R.id.nme, itemView) as ImageView
        val ny4 = RecyclerAdapterBase.findView(R.id.ny4, itemView) as ImageView
        val g8x = RecyclerAdapterBase.findView(R.id.g8x, itemView) as TextView
        // The background depends only on cardType, so all cells in one adapter share it; any type
        // other than the three decoded ones gets the default mipmap.
        val resourceId = when (cardType) {
            StringDecoder.decode("lux(ury)_mo*nth+ly_,car-d") -> R.mipmap.st9
            StringDecoder.decode("sup(er_)mon*thl+y_c,ard") -> R.mipmap.st2
            StringDecoder.decode("new(_us)er_*wee+kly,_ca-rd") -> R.mipmap.st0
            else -> R.mipmap.st_
        }
        ImageLoader.loadResource(context,
            nme,
            resourceId
        )
        // Positions past the end of the list keep only the background and skip all item binding.
        if (items.size > position) {
            val itemList = items[position]
            // The position tag lets a click handler map the view back to its item.
            nk0.setTag(position)

            // Free cards use a bundled icon; every other type loads its display URL remotely.
            if (itemList.itemType == "free_card") {
                ny4.setImageResource(R.mipmap.i69)
            } else {
                ImageLoader.loadWithCallback(context, ny4, itemList.itemDisplayURL)
            }

            // A zero amount hides the label. For example, a decoration with amount 7 shows 7
            // followed by the decoded suffix, and a free card with amount 3 shows x3.
            g8x.setVisible(itemList.itemAmount != 0)
            g8x.text = when (itemList.itemType) {
                "decoration" -> "${itemList.itemAmount}" + StringDecoder.decode("day")
                "free_card" -> "x${itemList.itemAmount}"
                else -> StringDecoder.decode("")
            }

            // Invalid items stay visible but are drawn at 30% opacity.
            nk0.alpha = if (itemList.itemValid) 1f else 0.3f
        }
    }

    override fun initItemView(view: View) {
        ClickListeners.setOnClick(view.findViewById<ConstraintLayout>(R.id.nk0)) {
        }
    }

    override fun getItemCount() = items.size

    override fun getItemLayoutId(): Int {
        return R.layout.s45
    }
}
