/*
 * Handles a click on a row of the more-menu list by looking up the clicked item in the owner's
 * list adapter and comparing its name with strings resolved from resources. Each matching name
 * posts a WrappedEvent with a fixed code on the EventBus, and most branches then dismiss the owner
 * fragment. Two branches depend on the view model's cameraEnabled flag, and one depends on a
 * runtime permission check.
 */
package app.live.menu

import android.view.View
import app.analytics3.EventTracker
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.eventbus.EventBus
import app.live.model.WrappedEvent
import app.roomlist.IconTextAdapter
import app.text.removeMarkers
import app.ui.AppUtils
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Lambda
import permission.PermissionManager
import app.permission.PermissionRequester

/**
 * The arity 2 given to Lambda matches the two parameters of invoke, which are the clicked view and
 * its adapter position.
 */
class MicListItemClickHandler(private val owner: MoreMenuFragment) : Lambda<Unit>(2), Function2<View?, Int, Unit> {
    override fun invoke(view: View?, position: Int) {
        val listAdapter = owner.listAdapter
        // A null items list ends the click with no effect.
        val menuItem = listAdapter.items?.get(position)
            ?: return

        // Names are matched against strings resolved at click time, and a name that matches no
        // branch does nothing.
        when (menuItem.name) {
            ResourceUtils.getString3(R.string.vfa) -> {
                val wrappedEvent = WrappedEvent(81940, null)
                EventBus.postEvent(wrappedEvent)
            }

            ResourceUtils.getString3(R.string.vah) -> {
                // When cameraEnabled is false, a short toast is shown and the menu stays open.
                if (owner.menuViewModel.cameraEnabled) {
                    // Only this branch passes the clicked view as the event payload.
                    val wrappedEvent2 = WrappedEvent(81922, view)
                    EventBus.postEvent(wrappedEvent2)

                    owner.dismiss()
                } else {
                    ToastUtils.showShortToastRes(R.string.fnb)
                }
            }

            ResourceUtils.getString3(R.string.v0l) -> {
                val wrappedEvent3 = WrappedEvent(81935, null)
                EventBus.postEvent(wrappedEvent3)

                EventTracker.logMusicEntrance(
                    removeMarkers("sho(w"),
                    removeMarkers("3"),
                    removeMarkers(""),
                    removeMarkers("")
                )

                owner.dismiss()
            }

            ResourceUtils.getString3(R.string.vdj) -> {
                val wrappedEvent4 = WrappedEvent(81937, null)
                EventBus.postEvent(wrappedEvent4)

                owner.dismiss()
            }

            ResourceUtils.getString3(R.string.vpw) -> {
                if (owner.menuViewModel.cameraEnabled) {
                    val wrappedEvent5 = WrappedEvent(81921, null)
                    EventBus.postEvent(wrappedEvent5)

                    owner.dismiss()
                } else {
                    ToastUtils.showShortToastRes(R.string.fnb)
                }
            }

            ResourceUtils.getString3(R.string.f67) -> {
                // If both permissions are held, the event is posted. Otherwise the same two
                // permissions and a message go to PermissionManager, and no event is posted on
                // this click. Neither path dismisses the menu.
                if (AppUtils.hasPermissions(
                        owner.requireActivity(),
                        removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"),
                        removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")
                    )
                ) {
                    val wrappedEvent6 = WrappedEvent(81939, null)
                    EventBus.postEvent(wrappedEvent6)
                } else {
                    val builder = PermissionRequester.Builder(
                        owner,
                        removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"),
                        removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")
                    )
                    builder.message = owner.getString(R.string.v3_)
                    PermissionManager.request(builder.build())
                }
            }
        }
    }
}
