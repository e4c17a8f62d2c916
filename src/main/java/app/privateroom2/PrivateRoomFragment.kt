package app.privateroom2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.audio2.ClickListeners
import app.audio2.Logger
import kotlinx.coroutines.launch
import app.device2.PrivateRoomBaseFragment
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.events.RegisterEventBus
import app.session2.ViewModelScopes
import app.live.tabs.ClickAction
import app.storage.AppUtils
import app.text.AppHelper
import app.ui11.DialogActionClick
import app.upload2.OpenTopicPanelEvent
import app.viewmodel.LoadMoreListTask
import app.viewmodel.NextTopicViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
class PrivateRoomFragment : PrivateRoomBaseFragment() {
    
    var viewModel6 : NextTopicViewModel? = null
    
    lateinit var titleView : TextView

    lateinit var topicContainer : FrameLayout

    lateinit var rootLayout : ConstraintLayout

    lateinit var nameView : TextView

    lateinit var closeButton : ImageView

    override fun initViews() {
        // This view model is scoped to the fragment itself, not the activity. It must be assigned
        // here before initListeners runs.
        val viewModel = ViewModelProvider(this).get(NextTopicViewModel::class.java)
        viewModel6 = viewModel
        ViewModelScopes.getViewModelScope(viewModel).launch(block = LoadMoreListTask(viewModel, null))
    }

    override fun initData() {
        val view: View = rootView
        titleView = view.findViewById(R.id.gog)
        topicContainer = view.findViewById(R.id.owk)
        rootLayout = view.findViewById(R.id.oo2)
        val titleText = view.findViewById<TextView>(R.id.go6)
        nameView = view.findViewById<TextView>(R.id.g4l)
        val ageText = view.findViewById<TextView>(R.id.goh)
        closeButton = view.findViewById<ImageView>(R.id.o2r)
        
        // A null anywhere in this chain gives null, which setText shows as empty text.
        val description : String? = callInfo?.getRoomInfo()?.getUseTheme()?.getThemeDesc()
        nameView.setText(description)
    }

    override fun initListeners() {
        // If initViews has not run yet, viewModel6 is null and no observer is registered.
        viewModel6?.let { viewModel ->
            Logger.d(
                AppHelper.removeMarkers("Pri(vat)eRo*omT+ips,Pan-elF.rag/men0t"),
                AppHelper.removeMarkers("vie(wMo)del* ap+ply")
            )
            // The observer is bound to this fragment's lifecycle, so updates stop once it is
            // destroyed.
            viewModel.toast.observeValue(this) { message: String? ->
                titleView.setText(message)
                Logger.d(
                    AppHelper.removeMarkers("Pri(vat)eRo*omT+ips,Pan-elF.rag/men0t"),
                    AppHelper.removeMarkers("rec(omm)end*Top+ic ") + message
                )
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.scp
    }

    override fun onViewReady() {
    
    }

    override fun initToolbar() {
        // These listeners use lateinit views, so initToolbar must run after initData or the
        // property access throws.
        ClickListeners.setClickListener(closeButton, CancelClickLambda)
        titleView.setOnClickListener(DialogActionClick(this, 5))
        rootLayout.setOnClickListener(ClickAction(1))
    }

    override fun onRoomInfoChanged(liveRoomInfo: LiveRoomInfo) {
    }
    
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public fun onOpenTopicPanelEvent(openTopicPanelEvent: OpenTopicPanelEvent) {
        // ThreadMode.MAIN keeps this visibility change on the UI thread.
        AppUtils.setVisible(topicContainer, openTopicPanelEvent.visible)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
