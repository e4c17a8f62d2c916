/*
 * Runs a live room's music panel: it inflates the panel from a stub, scans local tracks on the IO
 * dispatcher, lists them through a lazily built MusicAdapter, and drives audio mixing through
 * livePusher when one is set and RtcManager.wrapper otherwise. Event bus subscribers and the
 * static handleAudioCallback keep a small playback state in the play/pause button's tag, and
 * handlePlaybackState reads it to start, pause, resume or replay. loadMusicList, showMusicList,
 * showLoadingState and updateEmptyViews each set the retry, loading, empty, list and overlay views
 * together, and the overlay's alpha doubles as the empty flag. Room info carries the current track
 * and the selection: event 4157 writes them, and initViews restores them outside video mode.
 */
package app.live4

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.wb
import app.adapter.MusicAdapter
import analytics2.GarveFenUtils
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.audio2.setClickListener
import app.call2.CallingEvent
import app.live.base.BaseLiveRoomController as LiveRoomController
import org.greenrobot.eventbus.Subscribe
import app.format.LogUtils
import app.live.dialog.LiveShareClickListener
import app.live.model.RoomEvent
import app.live.model.WrappedEvent
import app.media.ScanOptions
import app.media.scanLocalMusic
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.eventbus.Subscribe as PlayerSubscribe
import app.rtc2.RtcManager
import androidx.lifecycle.lifecycleScope
import app.call4.CallTextHelper as EventParamHelper
import app.storage.AppUtils
import app.storage2.MusicInfoDao
import app.text.AppHelper
import app.analytics3.Analytics as EventDispatcher
import app.ui.util.ViewUtils
import app.ui9.ActionClickListener
import app.user.UserManager
import com.airbnb.lottie.LottieAnimationView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.MusicInfo
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.pusher.cmm_interface.ILivePusher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

@PlayerSubscribe
class MusicPanel(targetView: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(targetView, lifecycleOwner, false) {
    var stopButton: ImageView? = null
    var refreshIcon: ImageView? = null
    /**
     * Numbers scanned tracks that are not already selected; within this class only showMusicList
     * changes it, always by pre-increment, so the first new track gets 1 and a later rescan keeps
     * counting, e.g. after 3 tracks the next new one gets 4.
     */
    var trackCounter: Int = 0
    /**
     * Holds the running scan; loadMusicList cancels it before launching another, so a new scan
     * never starts without cancelling the previous one.
     */
    var loadJob: Job? = null
    /**
     * Root of the inflated panel; event 0x1400F shows it and toggleEmptyState hides it when the
     * loading view is not visible.
     */
    var panelView: View? = null
    /**
     * Looked up from host on first need in updateControlVisibility and set back to null in
     * onRoomInfoUpdated, so the next update looks it up again and attaches a fresh click listener.
     */
    var audioToggleButton: ImageView? = null
    /**
     * Found lazily in updateControlVisibility; the lookup is retried on every call while it stays
     * null.
     */
    var controlLayout: LinearLayout? = null
    /**
     * Shown instead of audioToggleButton while the track plays (z true in
     * updateControlVisibility); cached and cleared the same way as audioToggleButton.
     */
    var loadingAnimation: LottieAnimationView? = null
    var dismissView: View? = null
    var collapseButton: ImageView? = null
    /**
     * Its progress feeds both mixing volumes: updateVolumeDisplay and applyAudioEnabled read it,
     * event 4157 stores it (30 when absent), and updateEmptyViews disables it while the list is
     * empty.
     */
    var volumeSeekBar: SeekBar? = null
    var nextTrackButton: ImageView? = null
    // Its tag holds the current playback state.
    var playPauseButton: ImageView? = null
    var prevTrackButton: ImageView? = null
    /**
     * Inflated only while it still has a parent; ViewStub.inflate removes the stub from the
     * hierarchy, so on a later initViews the whole panel setup, including the scan, is skipped.
     */
    var panelStub: ViewStub? = null
    var dataDao: MusicInfoDao? = null
    var statusText: TextView? = null
    var playingLayout: LinearLayout? = null
    var musicList: RecyclerView? = null
    var emptyView: View? = null
    var retryLayout: LinearLayout? = null
    /**
     * Its alpha is read as state: dimAlpha means the list is empty and handlePlaybackState ignores
     * input; showRetryState also acts only while it is visible.
     */
    var overlayView: View? = null
    /**
     * Its visibility marks the scan list as showing: loadMusicList and showMusicList set it,
     * MusicListTask delivers results only while it is visible, and toggleEmptyState picks its
     * branch from it.
     */
    var loadingView: View? = null
    var countView: View? = null
    var countBadge: TextView? = null
    var countText: TextView? = null
    var volumeText: TextView? = null
    /**
     * Null until ensurePusher copies the base controller's pusher in video mode; every mixing call
     * falls back to RtcManager.wrapper while it is null.
     */
    override var livePusher: ILivePusher? = null
    /**
     * updateEmptyViews sets this alpha and handlePlaybackState compares the overlay's alpha to it
     * exactly, so both must use this same value.
     */
    val dimAlpha = 0.3f
    /**
     * Cleared on the first initViews outside video mode, so the room-info restore runs at most
     * once per panel.
     */
    var needsInitialLoad: Boolean = true
    /**
     * Copy of the list last put in place: showMusicList replaces it with every scanned track, and
     * setMusicList replaces it only when z is true.
     */
    val selectedMusics = arrayListOf<MusicInfo>()
    /**
     * The adapter is built on the first read of adapter, and that one instance then serves the
     * list view and every playback call.
     */
    val adapterLazy = lazy(ViewModelFactoryProvider(this))
    val adapter: MusicAdapter get() = adapterLazy.value
    /**
     * True while a scan runs; the finally block in loadMusicList resets it after success, failure
     * or cancellation.
     */
    var isLoading: Boolean = true
    /** The user's role in the music events: anchor or user, as the other live controllers report it. */
    val userRole: String get() = GarveFenUtils.getUserRoleKey()
    /**
     * Kept as a field so onCleanup removes the same instance that initViews added.
     */
    val rtcCallback = AgoraEventListener(this)
    val localAudioPath = AppHelper.removeMarkers(if(AppUtils.isAndroid13OrLater()) "and(roi)d.p*erm+iss,ion-.RE.AD_/MED0IA_1AUD2IO" else "and(roi)d.p*erm+iss,ion-.RE.AD_/EXT0ERN1AL_2STO3RAG4E")

    /**
     * Sets how loud the mixed track is published, after logging the requested value; returns the
     * pusher's result code, or RtcManager.wrapper's when no pusher is set.
     */
    fun adjustPublishVolume(i: Int): Int {
        LogUtils.logToSink("adj(ust)Aud*ioM+ixi,ngP-ubl.ish/Vol0ume1 ", StringBuilder(), i, Logger, AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"))
        ensurePusher()
        return livePusher?.adjustAudioMixingPublishVolume(i) ?: RtcManager.wrapper.adjustAudioMixingPublishVolume(i)
    }

    /**
     * Sets the local mixing volume through the pusher or RtcManager.wrapper and logs the returned
     * code rather than the input.
     */
    fun adjustMixingVolume(i: Int): Int {
        ensurePusher()
        return (livePusher?.adjustAudioMixingVolume(i)?: RtcManager.wrapper.adjustAudioMixingVolume(i)).apply { LogUtils.logToSink("adj(ust)Aud*ioM+ixi,ngV-olu.me ", StringBuilder(), this, Logger, AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er")) }
    }

    /**
     * In a private call or voice room, disabling publishes the track at volume 0 and leaves local
     * mixing alone; every other case re-applies the seek bar's progress, e.g. 40 publishes at 40.
     * With no seek bar nothing is adjusted and -1 is only logged.
     */
    fun applyAudioEnabled(isEnabled: Boolean) {
        val result = if (!isEnabled && (isPrivateCall() || isVoiceRoom())) {adjustPublishVolume(0)} else {volumeSeekBar?.let { adjustPublishVolume(it.progress) } ?: -1}
        Logger.info(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("adj(ust)Mus*icB+yMi,cSt-atu.s=") + result + AppHelper.removeMarkers(",en(abl)e=") + isEnabled)
    }

    /**
     * Call before each mixing call: in video mode it copies the base controller's pusher while
     * livePusher is still null; outside video mode livePusher is left as it is.
     */
    fun ensurePusher() {
        if(roomParams?.isVideoMode() == true && livePusher == null){ livePusher = super.livePusher }
    }

    /**
     * Runs the panel setup only when the stub can still be inflated, then always registers
     * rtcCallback and, once and only outside video mode, restores the saved track list, volume and
     * play state from room info.
     */
    override fun initViews(view: View) {
        dataDao = DatingDataBase.getInstance().musicInfoDao()
        this.panelStub = view.findViewById(R.id.olx)
        if (this.panelStub?.parent != null) {
            this.panelStub?.inflate()
            Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("sho(w m)usi*cPa+nel, in-fla.te"))
            // Searched in view rather than through the stub, which leaves the hierarchy on
            // inflate.
            panelView = view.findViewById(R.id.ola)
            panelView?.let {
                this.dismissView = (it.findViewById<View>(R.id.n8q))
                this.stopButton = (it.findViewById(R.id.ny_))
                this.refreshIcon = (it.findViewById(R.id.olp))
                this.statusText = it.findViewById(R.id.oly)
                this.retryLayout = (it.findViewById(R.id.o3k))
                this.playingLayout = (it.findViewById(R.id.o3g))
                this.musicList = (it.findViewById(R.id.olj))
                this.emptyView = (it.findViewById(R.id.n54))
                this.overlayView = (it.findViewById(R.id.n52))
                this.loadingView = it.findViewById(R.id.n8w)
                this.countView = it.findViewById(R.id.gic)
                this.volumeText = (it.findViewById(R.id.goc))
                this.collapseButton = (it.findViewById(R.id.o0z))
                this.countText = (it.findViewById(R.id.goe))
                this.countBadge = (it.findViewById(R.id.olf))
                this.volumeSeekBar = (it.findViewById(R.id.olr))
                this.nextTrackButton = (it.findViewById(R.id.olt))
                this.playPauseButton = (it.findViewById(R.id.oln))
                this.prevTrackButton = (it.findViewById(R.id.olw))
                Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("ini(tUI) fi*ndV+iew,ByI-d d.one"))
                // Change animations are turned off so notifyItemChanged calls for the playing row
                // redraw it in place without a cross-fade.
                musicList?.run {
                    adapter = this@MusicPanel.adapter
                    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                }
                it.setOnClickListener(ActionClickListener(this, 6))
                this.dismissView?.setOnClickListener(LiveShareClickListener(1))
                this.stopButton?.run{setClickListener(PanelDismissClick(this@MusicPanel))}
                this.refreshIcon?.run{setClickListener(MusicUploadClickHandler(this@MusicPanel))}
                this.countBadge?.run{setClickListener(MusicConfirmClick(this@MusicPanel))}
                this.volumeSeekBar?.setOnSeekBarChangeListener(VolumeSeekListener(this))
                this.nextTrackButton?.run{setClickListener(NextSongClickHandler(this@MusicPanel))}
                this.prevTrackButton?.run{setClickListener(PreviousSongClickHandler(this@MusicPanel))}
                this.playPauseButton?.run{setClickListener(PlayPauseClickHandler(this@MusicPanel))}
                this.collapseButton?.run{setClickListener(ToggleMusicViewHandler(this@MusicPanel))}
                Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("loa(dLo)cal"))
                // Launched on the lifecycle scope's main dispatcher so loadMusicList's view
                // changes run on the main thread; the scan itself moves to IO inside it.
                lifecycleOwner.lifecycleScope.launch {  loadMusicList() }
            }
        }
        Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("ini(tVi)ew *mus+icP,ane-lSt.ub=")+panelStub)
        // Registered on every initViews call, outside the stub check.
        RtcManager.rtcAddCallback(rtcCallback)
        // Restore: a non-empty saved list is shown and copied into selectedMusics, a saved volume
        // above 0 moves the seek bar (0 keeps its current value), and a track saved as playing is
        // started again through the adapter.
        if(roomParams?.isVideoMode() != true && needsInitialLoad){
            Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("flo(atM)usi*cRe+cov,er -flo.at"))
            needsInitialLoad = false
            roomViewModel.roomInfo.value?.let { liveRoomInfo ->
                liveRoomInfo.musicData?.takeIf{ it.isNotEmpty() }?.let { musicData ->
                    setMusicList(musicData, true)
                    liveRoomInfo.curMusicInfo?.let{ curMusicInfo->
                        if (curMusicInfo.curVolume > 0) { volumeSeekBar?.progress = curMusicInfo.curVolume }
                        if (curMusicInfo.isPlaying){ adapter.playMusic(curMusicInfo, false) }
                        Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("che(ckC)urP*lay+  ")+curMusicInfo.curVolume+" "+curMusicInfo.isPlaying)
                    }
                }
            }
        }
    }

    /**
     * Puts the panel into its scanning layout, with the retry and loading views visible and the
     * rest hidden, then starts a new scan.
     */
    fun loadMusicList() {
        // Must run before overlayView is hidden below, because showRetryState only updates the
        // icon and text while the overlay is visible.
        showRetryState()
        refreshIcon?.let{AppUtils.setVisible(it, false)}
        retryLayout?.let{AppUtils.setVisible(it, true)}
        emptyView?.let{AppUtils.setVisible(it, false)}
        loadingView?.let{AppUtils.setVisible(it, true)}
        playingLayout?.let{AppUtils.setVisible(it, false)}
        musicList?.let{AppUtils.setVisible(it, false)}
        overlayView?.let{AppUtils.setVisible(it, false)}
        // Any earlier scan is cancelled and isLoading is set again before launching.
        loadJob?.cancel(null)
        isLoading = true
        loadJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The scan runs on the IO dispatcher; only the second component of its result, the
                // track list, is passed on.
                val scanResult = scanLocalMusic(host, ScanOptions(1000, 0, true))
                // Waits 500 ms after the scan returns, so the loading view stays up for the scan
                // time plus at least that long.
                delay(500L)
                // UI work returns to the main thread; MusicListTask shows the list only if the
                // loading view is still visible then.
                withContext(Dispatchers.Main) { MusicListTask(this@MusicPanel, scanResult.second).invokeSuspend() }
            } catch (e: Exception) {
                Logger.error(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), e.message.toString())
                // On any exception the empty state is shown, but only when the adapter holds no
                // tracks, so a list shown earlier stays in place.
                withContext(Dispatchers.Main) { EmptyListCheckTask(this@MusicPanel).invokeSuspend() }
            } finally { isLoading = false }
        }
    }

    /**
     * Shows scanned tracks in the picker: logs the count with room type (-1 when unknown) and
     * role, keeps the loading view visible, and merges the scan with the adapter's selected items.
     */
    fun showMusicList(list: List<MusicInfo>) {
        EventTracker.logMusicScanPanel(AppHelper.removeMarkers("sho(w"), list.size.toString(), (roomParams?.getRoomType()?:-1).toString(), userRole)
        retryLayout?.let {AppUtils.setVisible(it,false)}
        emptyView?.let{AppUtils.setVisible(it,false)}
        loadingView?.let{AppUtils.setVisible(it,true)}
        overlayView?.let{AppUtils.setVisible(it,false)}
        // Example with trackCounter 2: a selected track A and a scan [A', B], where A' matches A
        // by commonInfo, gives [A marked select and tempSelect, B numbered 3].
        list.map { musicInfo ->
            // An already selected track replaces the scanned one.
            adapter.getSelectedItems().firstOrNull { selected -> selected.commonInfo(musicInfo) }?.apply {
                select = true
                tempSelect = true
            }?: musicInfo.apply { number = ++trackCounter }
        }.let { musicInfos ->
            updateEmptyViews(musicInfos.isEmpty())
            adapter.setMusicList(musicInfos, true)
            // selectedMusics now holds every scanned track, not only the selected ones.
            selectedMusics.clear()
            selectedMusics.addAll(musicInfos)
            // The count is how many adapter items are temp-selected after the new list is set; an
            // empty scan forces 0.
            if (musicInfos.isEmpty()) {
                updateCount(0)
            } else {
                updateCount(adapter.getTempSelectedItems().size)
            }
        }
    }

    /**
     * Returns the panel to the selected list: the adapter is given its own selected items, the
     * empty view and overlay are shown, the loading view is hidden, and the refresh icon and
     * status text are switched. Hiding loadingView is what makes the next toggleEmptyState hide
     * the panel instead.
     */
    fun showLoadingState() {
        adapter.run { getSelectedItems().let{ selectedItems -> updateEmptyViews(selectedItems.isEmpty()) ; setMusicList(selectedItems, false)} }
        retryLayout?.let{AppUtils.setVisible(it, false)}
        emptyView?.let{AppUtils.setVisible(it, true)}
        loadingView?.let{AppUtils.setVisible(it, false)}
        overlayView?.let{AppUtils.setVisible(it, true)}
        refreshIcon?.setImageResource(R.mipmap.i5s)
        statusText?.text = ResourceUtils.getString(R.string.fpu)
    }

    /**
     * Does nothing when overlayView is null or not visible; otherwise sets the retry icon and
     * status text.
     */
    fun showRetryState() {
        if (AppUtils.isVisible(overlayView ?: return)) {
            refreshIcon?.setImageResource(R.mipmap.su9)
            statusText?.text = ResourceUtils.getString(R.string.fpr)
        }
    }

    /**
     * Writes the formatted count and picks the badge background by sign: 0 gives kg0, 3 gives kg2.
     */
    fun updateCount(i: Int) {
        countText?.text = ResourceUtils.formatString(R.string.fpz, i)
        countBadge?.setBackgroundResource(if(i > 0) R.drawable.kg2 else R.drawable.kg0)
    }

    /**
     * Applies the seek bar's progress to local mixing every time, and to publishing unless
     * isGiftAllowed is false for the current uid in a private call or voice room, where 0 is
     * published. Example: progress 50 in a voice room with isGiftAllowed false mixes locally at 50
     * and publishes 0. Without a seek bar nothing happens.
     */
    fun updateVolumeDisplay() {
        volumeSeekBar?.let{ bar ->
            val progress = bar.progress
            adjustMixingVolume(progress)
            adjustPublishVolume(if (adapter.playbackService.isGiftAllowed(UserManager.getUid()).not() && (isPrivateCall() || isVoiceRoom())) {0} else {progress})
            Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"),adapter.playbackService.isGiftAllowed(UserManager.getUid()).toString()+AppHelper.removeMarkers(" vo(lum)e=")+progress)
        }
    }

    /**
     * Binds the three controls from host on first need, then hides them all unless this is a
     * private call or voice room, the game is absent or has id "chat", and a current track exists.
     * When shown, z picks the indicator: true shows loadingAnimation, false shows
     * audioToggleButton. A null gameInfo falls back to the room's game.
     */
    fun updateControlVisibility(gameInfo: GameInfo? = null, z: Boolean) {
        if(loadingAnimation == null){host.findViewById<LottieAnimationView?>(R.id.oh0)?.let{loadingAnimation = it;loadingAnimation?.setClickListener(KeyboardPanelShowAction(this))}}
        if(audioToggleButton == null){host.findViewById<ImageView?>(R.id.nzh)?.let{audioToggleButton = it;audioToggleButton?.setClickListener(KeyboardPanelReshowAction(this))}}
        if(controlLayout == null){controlLayout = host.findViewById(R.id.oli)}
        ((gameInfo?:roomViewModel.roomInfo.value?.gameInfo).let { gameInfo1 ->  (isPrivateCall() || isVoiceRoom()).not() || (gameInfo1 != null && gameInfo1.gameId != "chat")  || adapter.currentMusic == null }).also {
            if (it) {
                audioToggleButton?.visibility = View.GONE
                loadingAnimation?.visibility = View.GONE
                ViewUtils.hide(controlLayout)
            } else {
                ViewUtils.show(controlLayout)
                if(z){audioToggleButton?.visibility = View.GONE
                    loadingAnimation?.visibility = View.VISIBLE
                }else{audioToggleButton?.visibility = View.VISIBLE
                    loadingAnimation?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Pauses through the pusher or RtcManager.wrapper and returns its code.
     */
    fun pauseMusic(): Int {
        Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("pau(seA)udi*oMi+xin,g"))
        ensurePusher()
        return livePusher?.pauseAudioMixing()?: RtcManager.wrapper.pauseAudioMixing()
    }

    /**
     * Records the track as the room's current one and re-applies both volumes, then starts mixing
     * from the track's saved position with loopback and replace false and cycle 1; a null path
     * becomes an empty string.
     */
    fun playMusic(musicInfo:MusicInfo) {
        roomViewModel.roomInfo.value?.curMusicInfo = musicInfo
        updateVolumeDisplay()
        startAudioMixing(musicInfo.path.orEmpty(), false, false, 1, musicInfo.curPosition)
    }

    /**
     * Returns the start code. -7 sets the UI to stopped (indicators via updateControlVisibility,
     * paused icon, adapter not playing, current row redrawn) and shows a toast; any non-zero code,
     * -7 included, also dispatches an analytics event carrying it.
     */
    fun startAudioMixing(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int, startPos: Int): Int {
        ensurePusher()
        val it = livePusher?.startAudioMixing(filePath, loopback, replace, cycle, startPos, )?: RtcManager.wrapper.startAudioMixing(filePath, loopback, replace, cycle, startPos)
        if(it==-7){
            updateControlVisibility(z = false)
            playPauseButton?.setImageResource(R.mipmap.i5n)
            adapter.run {
                isPlaying = false
                notifyItemChanged(indexOfCurrent(musicList))
            }
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.fpy))
        }
        if (it != 0) {
            EventRecord(AppHelper.removeMarkers("act(ion)_mu*sic+_pa,nel")).run {
                putParam(EventParamHelper.storeAndReturn("pla(y_e)rro*r", this, AppHelper.removeMarkers("eve(nt_)act*ion"), "err(or_)cod*e"), it.toString())
                EventDispatcher.dispatch(this, false, 3)
            }
        }
        LogUtils.logToSink("sta(rtA)udi*oMi+xin,g ", StringBuilder(), it, Logger, AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"))
        return it
    }

    /**
     * A null or empty list only switches to the empty layout and leaves the adapter and
     * selectedMusics untouched; otherwise the adapter shows the list and, when z is true,
     * selectedMusics is replaced by it.
     */
    fun setMusicList(list: List<MusicInfo>?, z: Boolean) {
        if (list.isNullOrEmpty()) {
            updateEmptyViews(true)
            return
        }
        updateEmptyViews(false)
        if (z) {
            selectedMusics.clear()
            selectedMusics.addAll(list)
        }
        adapter.setMusicList(list, false)
    }

    /**
     * The empty state shows playingLayout, hides the list, dims the overlay to dimAlpha and
     * disables the seek bar; non-empty reverses all four, with alpha 1.0.
     */
    fun updateEmptyViews(isEmpty: Boolean) {
        playingLayout?.let{AppUtils.setVisible(it, isEmpty)}
        musicList?.let{AppUtils.setVisible(it, isEmpty.not())}
        overlayView?.alpha = if (isEmpty) dimAlpha else 1.0f
        volumeSeekBar?.isEnabled = isEmpty.not()
    }

    /**
     * Removes the callback registered in initViews.
     */
    override fun onCleanup() { RtcManager.rtcRemoveCallback(rtcCallback) }

    /**
     * Acts only when the room has no current track: clears the adapter's current track and redraws
     * all rows, hides both indicators, clears the tag so handlePlaybackState next takes its
     * no-state branch, resets the icon, drops the cached controls for a fresh lookup, and sets the
     * adapter source to userRole.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        roomInfo.curMusicInfo?:let{
            adapter.run { currentMusic = null; notifyDataSetChanged() }
            audioToggleButton?.let{AppUtils.setVisible(it, false)}
            loadingAnimation?.let{AppUtils.setVisible(it, false)}
            playPauseButton?.setTag(null)
            playPauseButton?.setImageResource(R.mipmap.i5n)
            audioToggleButton = null
            loadingAnimation = null
            controlLayout = null
            adapter.source = userRole
        }
    }

    /**
     * When the tag holds "play", pauses mixing, clears the tag and saves the mixing position in
     * the current track, so a later playMusic starts from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallingEvent(event: CallingEvent) {
        if((playPauseButton?.getTag() as? String) == "play"){
            pauseMusic()
            playPauseButton?.setTag(null)
            adapter.currentMusic?.let{
                Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("get(Aud)ioM*ixi+ngC,urr-ent.Pos/iti0on"))
                it.curPosition = RtcManager.wrapper.getAudioMixingCurrentPosition()
            }
        }
    }

    /**
     * Dispatches room events by code: 4117 runs toggleEmptyState, 4137 rescans only with payload
     * 5007, 4139 restarts a current track marked playing, 4157 saves state to room info, and 4176
     * logs the entrance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoom(event: TaggedValue) {
        when(event.code){
            4117 -> {
                toggleEmptyState()
            }
            4137 -> {
                if(event.payload == 5007){
                    loadMusicList()
                }
            }
            4139 -> {
                Logger.info(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("EVE(NT_)JOI*N_C+HAN,NEL-_SU.CCE/SS 0cur1Mod2el=")+adapter.currentMusic)
                this.adapter.currentMusic?.takeIf{it.isPlaying}?.let{ playMusic(it) }
            }
            4157 -> {
                // Saves playback for restore: position (-1 becomes 0), the playing flag from the
                // tag, the seek bar volume (30 without a seek bar) and the adapter's selected
                // items as the room's list; initViews reads these back.
                this.adapter.currentMusic?.let{
                    Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("get(Aud)ioM*ixi+ngC,urr-ent.Pos/iti0on"))
                    it.curPosition = RtcManager.wrapper.getAudioMixingCurrentPosition().let{it2-> if(it2==-1) 0 else it2 }
                    it.isPlaying = this.playPauseButton?.getTag() == "play"
                    it.curVolume = volumeSeekBar?.progress?: 30
                    roomViewModel.roomInfo.value?.let{ liveRoomInfo ->
                        liveRoomInfo.curMusicInfo = it
                        liveRoomInfo.musicData = adapter.getSelectedItems()
                    }
                }
            }
            4176 -> {
                EventTracker.logMusicEntrance(AppHelper.removeMarkers("sho(w"), (roomParams?.getRoomType()?:-1).toString(), userRole, roomParams?.let { wb.`is`(it) }?:AppHelper.removeMarkers(""))
            }
        }
    }

    /**
     * 0x14008 carries a Boolean that is inverted before applyAudioEnabled, so true disables;
     * 0x1400F shows the panel and logs it with the selected count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(event: WrappedEvent) {
        when(event.code) {
            0x14008 -> { applyAudioEnabled(!(event.payload as Boolean)) }
            0x1400F -> {
                panelView?.let{AppUtils.setVisible(it, true)}
                EventTracker.logMusicPanel(AppHelper.removeMarkers("sho(w"), adapter.getSelectedItems().size.toString(), (roomParams?.getRoomType() ?: -1).toString(), userRole, roomParams?.let { wb.`is`(it) } ?: AppHelper.removeMarkers(""))
            }
        }
    }

    /**
     * 77839 passes its Boolean straight to applyAudioEnabled, unlike 0x14008, which inverts it;
     * 77846 re-applies both volumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun partyEvent(event: TaggedValueC) {
        val eventType = event.code
        val extra = event.payload
        if(eventType==77839) {
            (extra as? Boolean)?.let { applyAudioEnabled(it) }
        }else if(eventType==77841){
            val isPlaying = playPauseButton?.getTag() == "play"
            // Any non-null payload other than a GameInfo with id "chat", including a value that is
            // not a GameInfo, hides all controls at once; a null payload or a chat game goes
            // through updateControlVisibility with the current playing flag, where null falls back
            // to the room's game.
            if (extra != null && (extra as? GameInfo)?.gameId != "chat") {
                audioToggleButton?.visibility = View.GONE
                loadingAnimation?.visibility = View.GONE
                ViewUtils.hide(controlLayout)
                return
            }
            updateControlVisibility(extra as? GameInfo, isPlaying)
        }else if(eventType==77846){
            updateVolumeDisplay()
        }
    }

    /**
     * While loadingView is visible the panel returns to the selected list via showLoadingState;
     * otherwise the whole panel is hidden.
     */
    fun toggleEmptyState() {
        if (loadingView?.let{AppUtils.isVisible(it)}?:false) { showLoadingState() } else { panelView?.let { AppUtils.setVisible(it, false) } }
    }

    companion object {
        /**
         * Reacts to audio codes: 710 stores a new tag, shows the playing indicator, resets the
         * current track's position to 0, marks the adapter playing and re-applies the volumes.
         * 711, 713 and 714 show the stopped UI; 723 resets the current track and plays the next
         * one.
         */
        @JvmStatic
        fun handleAudioCallback(uc: MusicPanel, i: Int) {
            LogUtils.logToSink("han(dle)Aud*ioC+all,bac-k ", StringBuilder(), i, Logger, AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"))
            when(i) {
                710 -> {
                    uc.playPauseButton?.setTag(AppHelper.removeMarkers("pla(y"))
                    uc.updateControlVisibility(null, true)
                    uc.adapter.currentMusic?.curPosition = 0
                    uc.adapter.run {
                        isPlaying = true
                        notifyItemChanged(indexOfCurrent(musicList))
                    }
                    uc.playPauseButton?.setImageResource(R.mipmap.i5x)
                    uc.updateVolumeDisplay()
                }
                711, 713, 714 -> {
                    // 711 and 713 overwrite the tag unless it is "replay"; 714 instead writes its
                    // own tag and shows the toast; whatever the code, having no current track
                    // clears the tag last. Example: 711 under "replay" keeps "replay".
                    if (uc.playPauseButton?.getTag() != "replay" && i != 714) {
                        uc.playPauseButton?.setTag(AppHelper.removeMarkers("pau(se"))
                    }
                    uc.updateControlVisibility(null, false)
                    uc.playPauseButton?.setImageResource(R.mipmap.i5n)
                    uc.adapter.run {
                        isPlaying = false
                        notifyItemChanged(indexOfCurrent(musicList))
                    }
                    if (i == 714) {
                        uc.playPauseButton?.setTag(AppHelper.removeMarkers("fai(l"))
                        ToastUtils.showShortToast(ResourceUtils.getString(R.string.fpy))
                    }
                    if (null === uc.adapter.currentMusic) {
                        uc.playPauseButton?.setTag(null)
                    }
                }
                723 -> {
                    uc.adapter.currentMusic?.reset()
                    uc.adapter.playNext(true)
                }
            }
        }

        /**
         * Ignores input while the overlay is dimmed or missing. With no tag it plays the next
         * track if the adapter has any; otherwise the tag selects replaying the current track,
         * pausing, or resuming through the pusher or RtcManager.wrapper, and a tag matching none
         * of the three shows the same toast as a failed start.
         */
        @JvmStatic
        fun handlePlaybackState(uc: MusicPanel) {
            uc.overlayView?.takeIf{it.alpha != uc.dimAlpha}?.let {
                val state = uc.playPauseButton?.getTag() as? String
                if (state == null) {
                    if (uc.adapter.musicList.size > 0) { uc.adapter.playNext(true) }
                } else {
                    when (state) {
                        AppHelper.removeMarkers("rep(lay") -> { uc.adapter.currentMusic?.let{ uc.playMusic(it) } }
                        AppHelper.removeMarkers("pla(y") -> {uc.pauseMusic()}
                        AppHelper.removeMarkers("pau(se") -> {
                            Logger.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("res(ume)Aud*ioM+ixi,ng"))
                            uc.ensurePusher()
                            // Resume goes through ensurePusher so that in video mode it uses the
                            // base controller's pusher.
                            uc.livePusher?.resumeAudioMixing()?: RtcManager.wrapper.resumeAudioMixing()
                        }
                        else -> {ToastUtils.showShortToast(ResourceUtils.getString(R.string.fpy))}
                    }
                }
            }
        }
    }
}
