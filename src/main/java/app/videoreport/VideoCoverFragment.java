/*
 * Plays one recommended video inside a feed fragment, keeping a cover image and loading animation
 * on screen until the player draws frames. initView reads the entity and index from the fragment
 * arguments. initData builds the player through initPlayer, picks the HLS or direct source and
 * starts it. The shared playerListener then hides or reshows the cover as player callbacks arrive.
 * pausePlayback detaches that listener and onResume attaches it again, and the flags
 * firstFrameRendered, statsReported and completionReported are shared between those callbacks and
 * the lifecycle methods.
 */
package app.videoreport;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.call2.CallDelayCheckEvent;
import app.call3.PageTracker;
import app.chat2.VideoFeedViewHolder;
import app.eventbus.Subscribe;
import app.im.filter.BaseFragment;
import app.image.target.ImageLoader;
import com.bumptech.glide.load.resource.gif.GifOptions;
import app.player.PlayerManager;
import app.player2.CacheUtils;
import app.player2.PlayerController;
import app.player2.PlayerListener;
import app.storage.ActivityUtils;
import app.storage.AppUtils;
import app.strings.StringUtils;
import app.text.AppHelper;
import jp.wasabeef.glide.transformations.CropTransformation;
import app.ui11.SwitchClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Locale;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

/**
 * The class-level annotation goes with the EventBus subscriber method below, which pauses playback
 * whenever a call delay check event is posted.
 */
@Subscribe
public final class VideoCoverFragment extends BaseFragment {
    public ImageView coverImage;
    public StyledPlayerView playerView;
    public TextView priceText;
    public RelativeLayout coverLayout;
    public ConstraintLayout clickLayout;
    public View footerView;
    /**
     * Index read from the arguments in initView, or 0 when there are no arguments; in this class
     * it is only logged.
     */
    public int position;
    public StyledPlayerView playerContainer;
    public final static int INITIAL_VALUE = 0;
    /**
     * Set once the player reports its first rendered frame. Until then, starting or pausing
     * reloads and shows the cover; afterwards the listener hides the cover when playback runs.
     */
    public boolean firstFrameRendered;
    /**
     * Replaced on each initPlayer call, which releases the previous manager. It stays null until
     * initPlayer runs with a non-null playerContainer, yet pausePlayback, startPlayback and
     * onDestroy dereference it directly.
     */
    public PlayerManager playerHolder;
    public SVGAImageView loadingAnimView;
    /**
     * One listener instance is reused by every PlayerManager that initPlayer creates, so a player
     * rebuilt after an error keeps the same callbacks and fragment state.
     */
    public final PlayerListener playerListener = new PlayerListener() {
        // Reports the failure with the exception message, or a processed empty string when there
        // is none. Then, if the activity is still usable, it reloads the cover and builds a fresh
        // player. initPlayer does not call startPlay, so no source is started here.
        @Override
        public void onError(Exception e) {
            VideoCoverFragment fragment = VideoCoverFragment.this;
            fragment.buffering = true;
            String errorVideoUid = fragment.videoUid;
            String errorItemId = fragment.getItemId2();
            String message;
            if (e==null||(message = e.getMessage())==null) {
                message = AppHelper.removeMarkers("");
            }
            VideoAnalytics.reportPlayError(errorVideoUid,errorItemId,message);
            if (!ActivityUtils.isActivityInvalid(fragment.getActivity())) {
                fragment.showCover(true);
                fragment.initPlayer();
            }
            String tag = AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Fra-gme.nt");
            Logger.INSTANCE.debug(tag,new StringBuilder().append(AppHelper.removeMarkers("han(dle)Pla*yEr+ror,,")).append(fragment.videoSource).toString());
        }

        // The state is matched against three processed constant strings. The first clears
        // buffering and, after a first frame, shows the cover layout again without reloading the
        // image. The other two stamp VideoAnalytics.lastStartTime and hide the cover image and
        // layout.
        @Override
        public void onSourceChanged(String state) {
            Logger.log(AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Fra-gme.nt"),AppHelper.removeMarkers("onP(lay)erS*tat+eCh,ang-ed=").concat(state));
            VideoCoverFragment fragment = VideoCoverFragment.this;
            if (state.equals(AppHelper.removeMarkers("STA(TE_)BUF*FER+ING"))) {
                fragment.buffering = false;
                if (fragment.firstFrameRendered) {
                    fragment.showCover(false);
                }
            } else if (state.equals(AppHelper.removeMarkers("STA(TE_)REA*DY"))||state.equals(AppHelper.removeMarkers("STA(TE_)END*ED"))) {
                VideoAnalytics.lastStartTime = System.currentTimeMillis();
                ImageView cover = fragment.coverImage;
                if (cover!=null) {
                    AppUtils.setVisible(cover,false);
                }
                RelativeLayout coverLayoutCur = fragment.coverLayout;
                if (coverLayoutCur!=null) {
                    AppUtils.setVisible(coverLayoutCur,false);
                }
                SVGAImageView loadingAnim = fragment.loadingAnimView;
                if (loadingAnim!=null) {
                    loadingAnim.Fv();
                }
            }
        }

        // Hides the cover only when playback starts after a first frame has rendered; a true value
        // before that leaves the cover showing, and false does nothing.
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                VideoCoverFragment fragment = VideoCoverFragment.this;
                if (fragment.firstFrameRendered) {
                    Logger.log(AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Fra-gme.nt"),AppHelper.removeMarkers("onI(sPl)ayi*ngC+han,ged- tr.ue"));
                    ImageView cover = fragment.coverImage;
                    if (cover!=null) {
                        AppUtils.setVisible(cover,false);
                    }
                    RelativeLayout coverLayoutCur = fragment.coverLayout;
                    if (coverLayoutCur!=null) {
                        AppUtils.setVisible(coverLayoutCur,false);
                    }
                    SVGAImageView loadingAnim = fragment.loadingAnimView;
                    if (loadingAnim!=null) {
                        loadingAnim.Fv();
                    }
                }
            }
        }

        @Override
        public void onPositionChanged(long currentPosition, long duration) {
            VideoCoverFragment fragment = VideoCoverFragment.this;
            // the last second of playback counts as completed
            if (fragment.firstFrameRendered&&currentPosition+1000>=duration) {
                Logger.log(AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Fra-gme.nt"),AppHelper.removeMarkers("han(dle)Pla*yCo+mpl,ete-d"));
                // completionReported allows one completion report per fragment. For a 30000 ms
                // duration the check first passes at 29000 ms, and later position updates are
                // ignored.
                if (!fragment.completionReported) {
                    String completeVideoUid = fragment.videoUid;
                    String completeItemId = fragment.getItemId2();
                    PlayerController controller = fragment.playerHolder.player;
                    // The reported length comes from the controller, not from the duration
                    // argument, and is 0 when the manager has no player.
                    VideoAnalytics.reportPlayComplete(controller!=null?controller.getDuration():0L,completeVideoUid,completeItemId);
                    fragment.completionReported = true;
                }
            }
        }

        // Marks the first frame, which lets onSourceChanged and onIsPlayingChanged toggle the
        // cover from then on, and reports the render with the format chosen in initData.
        @Override
        public void onRenderedFirstFrame() {
            VideoCoverFragment fragment = VideoCoverFragment.this;
            fragment.firstFrameRendered = true;
            fragment.buffering = false;
            Logger.log(AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Fra-gme.nt"),AppHelper.removeMarkers("onR(end)ere*dFi+rst,Fra-me"));
            VideoAnalytics.reportFirstRender(fragment.videoUid,fragment.getItemId2(),fragment.videoFormat);
        }
    };
    /**
     * Set true on error and false by the first matched state and by the first rendered frame.
     */
    public boolean buffering;
    /**
     * Chosen in initData, preferring HLS when present; passed to startPlay and included in the
     * error log.
     */
    public String videoSource = AppHelper.removeMarkers("");
    /**
     * Filled in initView from the entity uid, or a processed empty string when the uid is null.
     */
    public String videoUid = AppHelper.removeMarkers("");
    public String videoFormat = AppHelper.removeMarkers("");
    /**
     * Guards reportPlayStart so that only the first startPlayback call of this fragment reports.
     */
    public boolean statsReported;
    public boolean completionReported;
    /**
     * Deserialized from the arguments. Most methods use it without a null check, so the arguments
     * must carry it before initView runs.
     */
    public RecoVideoEntity videoEntity;

    @Override
    public int getLayoutId() {
        return R.layout.rz4;
    }

    /**
     * Looks up the views, then reads the entity and index from the arguments, records the uid and
     * reports that the video was shown, once per view creation.
     */
    @Override
    public void initView() {
        View inflatedView = getRootView();
        playerView = inflatedView!=null?inflatedView.findViewById(R.id.ov7):null;
        coverImage = inflatedView!=null?inflatedView.findViewById(R.id.nrz):null;
        coverLayout = inflatedView!=null?inflatedView.findViewById(R.id.gwq):null;
        loadingAnimView = inflatedView!=null?inflatedView.findViewById(R.id.nym):null;
        ConstraintLayout rootLayout = inflatedView!=null?inflatedView.findViewById(R.id.gvx):null;
        ImageView backButton = inflatedView!=null?inflatedView.findViewById(R.id.nm5):null;
        ImageView moreButton = inflatedView!=null?inflatedView.findViewById(R.id.nz3):null;
        clickLayout = inflatedView!=null?inflatedView.findViewById(R.id.gvf):null;
        footerView = inflatedView!=null?inflatedView.findViewById(R.id.gxa):null;
        SVGAImageView loadingLottie = inflatedView!=null?inflatedView.findViewById(R.id.oqq):null;
        TextView videoCallPriceText = inflatedView!=null?inflatedView.findViewById(R.id.g9u):null;
        priceText = inflatedView!=null?inflatedView.findViewById(R.id.g9q):null;
        Bundle bundleArgs = getArguments();
        videoEntity = bundleArgs!=null?(RecoVideoEntity)bundleArgs.getSerializable(AppHelper.removeMarkers("key(_da)ta")):null;
        Bundle positionArgs = getArguments();
        position = positionArgs!=null?positionArgs.getInt(AppHelper.removeMarkers("key(_po)sit*ion")):INITIAL_VALUE;
        String tag = AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Fra-gme.nt");
        Logger.INSTANCE.debug(tag,new StringBuilder().append(AppHelper.removeMarkers("mIn(dex)=")).append(position).toString());
        RecoVideoEntity recoEntity = videoEntity;
        // This dereference throws if the arguments held no entity.
        String videoUrl = recoEntity.getVideoUrl();
        boolean isHttpUrl = videoUrl!=null?videoUrl.toLowerCase(Locale.ROOT).startsWith(AppHelper.removeMarkers("htt(p")):false;
        RecoVideoEntity recoEntity2 = videoEntity;
        String rawUid = recoEntity2.getUid();
        String uidVal = rawUid!=null?rawUid:AppHelper.removeMarkers("");
        videoUid = uidVal;
        VideoAnalytics.reportVideoShow(uidVal,getItemId2());
    }

    /**
     * Makes the cover visible and loads the URL through Glide with GIF animation disabled.
     * requireContext throws if the fragment is detached, and an invalid context skips the load but
     * leaves the view visible.
     */
    public void loadCover(String coverUrl) {
        if (coverImage!=null) {
            AppUtils.setVisible(coverImage,true);
        }
        ImageView coverView = coverImage;
        if (coverView!=null) {
            Context context = requireContext();
            Integer placeholderRes = R.mipmap.slb;
            if (!ActivityUtils.isContextInvalid(context)) {
                int width = AppHelper.getScreenWidth(context);
                // 6:7 frame anchored at the top of the image
                int height = width/6*7;
                // Dividing before multiplying drops the remainder: a 1080 px width gives 180 × 7 =
                // 1260 px, and a 1085 px width also gives 1260 px.
                RequestOptions options = new RequestOptions().transform(new CropTransformation(width,height,CropTransformation.CropType.TOP)).override(Integer.MIN_VALUE,Integer.MIN_VALUE);
                RequestBuilder request = Glide.with(context).load(coverUrl);
                // placeholderRes is always non-null here, so the thumbnail request with the same
                // crop options is always attached and shows the placeholder until the cover
                // arrives.
                RequestBuilder builder = (RequestBuilder) request.set(GifOptions.DISABLE_ANIMATION,Boolean.TRUE);
                (placeholderRes!=null?builder.thumbnail(Glide.with(context).load(placeholderRes).apply(options)):builder).apply(options).into(coverView);
            }
        }
    }

    /**
     * Reloads the cover when no frame has rendered yet, reports the pause position, then pauses
     * the player. It also removes the shared listener so no callbacks arrive while paused;
     * onResume adds it back.
     */
    public void pausePlayback() {
        if (!firstFrameRendered) {
            showCover(true);
        }
        Logger.INSTANCE.debug(AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Fra-gme.nt"),AppHelper.removeMarkers("onP(lay)erP*aus+e"));
        String pauseVideoUid = videoUid;
        String itemId2 = getItemId2();
        PlayerManager playerMgr = playerHolder;
        PlayerController controller = playerMgr.player;
        // The position is read before the player is paused below, so the reported pause point
        // comes from the live player.
        long currentPosition = controller!=null?controller.getCurrentPosition():0L;
        VideoAnalytics.reportPlayPause(currentPosition,pauseVideoUid,itemId2);
        PlayerManager outerPlayerHolder = playerHolder;
        PlayerController outerPlayer = outerPlayerHolder.player;
        if (outerPlayer!=null) {
            outerPlayer.pausePlayback();
        }
        PlayerManager listenerHolder = playerHolder;
        PlayerController listenerPlayer = listenerHolder.player;
        if (listenerPlayer!=null) {
            PlayerListener listenerToRemove = listenerHolder.playerListener;
            listenerPlayer.removeListener(listenerToRemove);
        }
    }

    /**
     * With reload true the cover image is fetched again. Either way the cover layout is made
     * visible and up() is called on the loading view.
     */
    public void showCover(boolean reload) {
        if (reload) {
            RecoVideoEntity coverEntity2 = videoEntity;
            String coverUrl = coverEntity2.getCoverUrl();
            loadCover(coverUrl);
        }
        if (coverLayout!=null) {
            RelativeLayout coverLayoutCur = coverLayout;
            AppUtils.setVisible(coverLayoutCur,true);
        }
        SVGAImageView loadingAnim = loadingAnimView;
        if (loadingAnim!=null) {
            loadingAnim.up();
        }
    }

    /**
     * Needs videoSource set and playerHolder created first, as initData does. It reloads the cover
     * until the first frame and reports the start only once.
     */
    public void startPlayback() {
        if (!statsReported) {
            String playVideoUid = videoUid;
            String playItemId = getItemId2();
            String fmt = videoFormat;
            VideoAnalytics.reportPlayStart(playVideoUid,playItemId,fmt);
            statsReported = true;
        }
        if (!firstFrameRendered) {
            showCover(true);
        }
        PlayerManager currentHolder = playerHolder;
        String source = videoSource;
        currentHolder.startPlay(source);
    }

    /**
     * Wraps the root view in a feed view holder to fill in the avatar image and the nickname,
     * falling back to a processed fixed string when the entity has no nickname.
     */
    @Override
    public void onAfterViewCreated() {
        View parentView = getRootView();
        if (parentView!=null) {
            VideoFeedViewHolder holder = new VideoFeedViewHolder(parentView,this,true);
            RecoVideoEntity entity = videoEntity;
            holder.videoEntity=entity;
            View holderView = holder.rootView;
            TextView nicknameView = holderView.findViewById(R.id.g08);
            RecoVideoEntity entityRef = holder.videoEntity;
            String nameValue = entityRef!=null?entityRef.getNickname():null;
            if (nameValue==null) {
                nameValue = AppHelper.removeMarkers("nic(kna)me");
            }
            nicknameView.setText(nameValue);
            Context context = holder.context;
            Context ctx = context==null?null:context;
            View holderView2 = holder.rootView;
            ImageView avatarView = holderView2.findViewById(R.id.nip);
            RecoVideoEntity entityRef2 = holder.videoEntity;
            boolean loadWithPlaceholder = false;
            int align = 0;
            String avatarUrl = entityRef2!=null?entityRef2.getAvatarUrl():null;
            ImageLoader.loadPlaceholder(ctx,avatarView,avatarUrl,0f);
        }
    }

    /**
     * initPlayer must run before startPlayback so that playerHolder exists. An empty or missing
     * video URL shows a toast and skips playback, while the cover, price text and click listener
     * are set up in both cases.
     */
    @Override
    public void initData() {
        StyledPlayerView playerView = this.playerView;
        playerContainer = playerView;
        initPlayer();
        RecoVideoEntity initialEntity = videoEntity;
        String videoUrl = initialEntity.getVideoUrl();
        if (videoUrl==null||videoUrl.length()==0) {
            ToastUtils.showShortToast(getString(R.string.vbl));
        } else {
            String fmt;
            String source;
            RecoVideoEntity sourceEntity = initialEntity;
            String hlsUrl = sourceEntity.getHls();
            // HLS is used whenever it is non-empty, otherwise the direct URL is used, and each is
            // tagged with its own format string for the analytics reports.
            if (hlsUrl!=null&&hlsUrl.length()!=0) {
                source = sourceEntity.getHls();
                fmt = AppHelper.removeMarkers("m3u(8");
            } else {
                source = sourceEntity.getVideoUrl();
                fmt = AppHelper.removeMarkers("mp4");
            }
            videoSource = source;
            videoFormat = fmt;
            startPlayback();
        }
        RecoVideoEntity coverEntity = videoEntity;
        String coverUrl = coverEntity.getCoverUrl();
        loadCover(coverUrl);
        TextView priceTextView = priceText;
        if (priceTextView!=null) {
            RecoVideoEntity priceEntity = videoEntity;
            Object[] priceArgs = new Object[]{priceEntity.getVideoCallPrice()};
            String formattedPrice = ResourceUtils.getFormattedString(R.string.imq,priceArgs);
            priceTextView.setText(formattedPrice);
        }
        ConstraintLayout activeLayout = clickLayout;
        if (activeLayout!=null) {
            activeLayout.setOnClickListener(new PayButtonClickListener(activeLayout,this));
        }
    }

    /**
     * Returns the entity item id. When that is null, it takes the file name from the video URL and
     * replaces one processed string in it with the processed empty string. Every analytics report
     * in this class uses this value as the item key.
     */
    public String getItemId2() {
        RecoVideoEntity itemEntity = videoEntity;
        String itemId = itemEntity.getItemId();
        if (itemId==null) {
            RecoVideoEntity fallbackEntity = videoEntity;
            String videoUrl = fallbackEntity.getVideoUrl();
            String pathSegment = CacheUtils.getFileName(videoUrl);
            itemId = StringUtils.replace(pathSegment,AppHelper.removeMarkers(".mp(4"),AppHelper.removeMarkers(""),false);
        }
        return itemId;
    }

    /**
     * Does nothing until playerContainer is set. Otherwise it releases any previous manager,
     * creates and initializes a new one, binds it to the view, sets full volume, attaches the
     * shared listener and installs the view click handler. It does not start a source.
     */
    public void initPlayer() {
        StyledPlayerView playView = playerContainer;
        if (playView!=null) {
            PlayerManager newHolder = new PlayerManager();
            if (playerHolder!=null) {
                playerHolder.release();
            }
            playerHolder = newHolder;
            newHolder.init();
            PlayerManager viewHolder = playerHolder;
            viewHolder.playerView=playView;
            PlayerController controllerRef = viewHolder.player;
            if (controllerRef!=null) {
                controllerRef.bindView(playView);
            }
            PlayerManager volumeHolder = playerHolder;
            PlayerController controllerVol = volumeHolder.player;
            if (controllerVol!=null) {
                controllerVol.setVolume(1f);
            }
            PlayerManager listenerHolder = playerHolder;
            listenerHolder.playerListener = playerListener;
            PlayerController listenerController = listenerHolder.player;
            if (listenerController!=null) {
                PlayerListener listenerRef = listenerHolder.playerListener;
                listenerController.addListener(listenerRef);
            }
            playView.setOnClickListener(new SwitchClickListener(this,4));
        }
    }

    /**
     * Delivered on the main thread, so pausePlayback can update the cover views directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallDelayCheckEvent(CallDelayCheckEvent event) {
        pausePlayback();
    }

    /**
     * Resets the shared play counter to 0, releases the player and drops every pending callback on
     * the main handler, since a null token matches all. It then detaches the player from the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoAnalytics.playCount=INITIAL_VALUE;
        PlayerManager destroyHolder = playerHolder;
        destroyHolder.release();
        getMainHandler().removeCallbacksAndMessages(null);
        StyledPlayerView playerViewCur = playerContainer;
        if (playerViewCur!=null) {
            playerViewCur.setPlayer(null);
        }
    }

    /**
     * Each pause goes through pausePlayback, which removes the listener that onResume adds back.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Records the page with PageTracker. Then, if the player view exists, it re-attaches the
     * shared listener that pausePlayback removed before resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.updatePages(AppHelper.removeMarkers("vid(eo_)flo*win+g"),null,2);
        StyledPlayerView videoPlayer = playerContainer;
        if (videoPlayer!=null) {
            PlayerManager resumeHolder = playerHolder;
            resumeHolder.playerListener = playerListener;
            PlayerController controllerRef = resumeHolder.player;
            if (controllerRef!=null) {
                PlayerListener listenerRef = resumeHolder.playerListener;
                controllerRef.addListener(listenerRef);
            }
            PlayerManager playerManagerRef = playerHolder;
            PlayerController controllerObj = playerManagerRef.player;
            if (controllerObj!=null) {
                // Resuming restarts playback and the timer that keeps it playing.
                controllerObj.resumePlayback();
            }
        }
    }

}
