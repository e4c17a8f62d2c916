package app.ui.adapter

import android.widget.ImageView
import app.adapter.BaseAdapter
import app.adapter.BaseViewHolder
import app.analytics2.EventRecord
import app.image.target.ImageLoader
import app.log3.FlagDefaults
import app.text.AppHelper
import com.alnera.video.vibe.R
import game.lobby.GameProfile

/**
 * The game cards of one lobby category, two to a row on the category detail page, paged by the
 * load-more row. A card shows the game's cover, tag icon, category, name and description, and
 * each bind logs a show event from the category detail.
 */
class GameCardBinder2 : BaseAdapter<GameProfile>(R.layout.s02, null) {

    override fun convert(helper: BaseViewHolder, item: GameProfile?) {
        if (item == null) return
        val cover = helper.getView<ImageView>(R.id.nqh)
        val tag = helper.getView<ImageView>(R.id.nq7)
        // A missing icon or tag passes a null url to the loader.
        ImageLoader.loadWithCallback(cover.context, cover, item.icon?.lobbyImg)
        ImageLoader.loadWithCallback(tag.context, tag, item.tag?.icon)
        val game = item.game
        // The category label shows only for a non-empty category.
        helper.setGone(R.id.gdw, game?.category.isNullOrEmpty())
        helper.setText(R.id.gdw, game?.category)
        helper.setText(R.id.gds, game?.name)
        helper.setText(R.id.gdo, game?.desc)

        val record = EventRecord(AppHelper.decode("all(_ga)me_*act+ion"))
        record.putParam(AppHelper.decode("eve(nt_)act*ion"), AppHelper.decode("sho(w"))
        record.putParam(AppHelper.decode("gam(e_i)d"), game?.id ?: AppHelper.decode(""))
        record.putParam(AppHelper.decode("fro(m"), AppHelper.decode("gam(e_l)obb*y"))
        record.putParam(AppHelper.decode("sub(_fr)om"), AppHelper.decode("cat(ego)ry_*det+ail"))
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    }
}
