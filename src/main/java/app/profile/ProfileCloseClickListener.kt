package app.profile

import android.view.View

/**
 * Click of ProfileFragment's close icon (R.id.nrx, whose touch area initToolbar widens): closes
 * the screen hosting the profile editor by finishing its activity, as the other close icons of
 * this package do (CloseClickListener). Nothing happens while the fragment is not attached.
 */
class ProfileCloseClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.finish()
    }
}
