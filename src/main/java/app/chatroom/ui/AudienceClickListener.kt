/*
 * On click, opens a ChannelFragment for the owner's channelId and uses it to replace a fixed
 * container in the host activity under a tag.
 */
package app.chatroom.ui

import android.os.Bundle
import android.view.View
import app.storage.FragmentUtils

class AudienceClickListener(
    private val owner: SettleFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val channelId = owner.channelId
        val fragment = ChannelFragment()
        val bundle = Bundle()
        // ChannelFragment reads its channelId with this same key, so the two must stay in step.
        bundle.putString(app.text.StringDecoder.AppHelper.removeMarkers("cha(nne)l_i*d"), channelId)
        fragment.arguments = bundle
        // hostActivity is force-unwrapped, so the click must only arrive while the fragment is
        // attached.
        FragmentUtils.replaceFragment(owner.hostActivity!!.supportFragmentManager, com.alnera.video.vibe.R.id.odx, fragment, app.text.StringDecoder.AppHelper.removeMarkers("Aud(ien)ceC*ont+rib,ute-Fra.gme/nt"))
    }
}
