/*
 * Serves several single-method callback interfaces from one class: each instance holds a target
 * object and one kind, and the callback invoked casts the target to the type that callback needs,
 * so a target of another type fails with ClassCastException. Only item clicks look at kind,
 * choosing between a filter popup, the game wall and the party wall; the other callbacks forward
 * to the target at once. The game-wall and party-wall clicks share a path: look up the clicked
 * user, stop with a toast if the cached profile is deleted, otherwise start a live room through
 * the LiveSession service and log the click.
 */
package app.dispatch;

import app.analytics3.EventTracker;
import app.audience.LongPressCopyListener;
import app.audience.RankTabFragment;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.call3.PageTracker;
import app.chat2.HotLiveFilterPopup;
import app.collections.ListJoiner;
import kotlin.collections.CollectionsKt;
import app.hash.HashHelper;
import app.home.LiveWallViewModel;
import app.live.mic.CameraPanel;
import app.live.tabs.PartyWallFragment;
import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.text.AppHelper;
import app.ui.adapter.ThemeTabAdapter;
import app.recycler.BaseAdapter;
import app.user.UserRepository;
import app.viewmodel.GameRankViewModel;

import android.content.Context;
import android.view.View;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.fragment.game.GameWallFragment;
import com.alnera.video.vibe.lib_commons.model.LiveGameInfo;
import com.alnera.video.vibe.lib_commons.model.OperationTag;
import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo;
import com.alnera.video.vibe.lib_commons.model.TransParams;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.netease.nimlib.network.d;
import com.netease.nimlib.push.AuthManager;
import com.netease.nimlib.push.net.lbs.LbsLink;

import java.util.ArrayList;

public final class CallbackDispatcher implements ActivityResultCallback<Boolean>, CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, BaseAdapter.OnItemClickListener, HashHelper.PrecaptureTrigger, TabLayoutMediator.TabConfigurationStrategy, d {
    // Selects which of the merged callbacks this instance serves; only the item click uses it.
    public final int kind;
    /**
     * The object every callback acts on; its required type depends on which interface method is
     * called.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        CameraPanel cameraPanel = (CameraPanel) this.target;
        // Unboxing means a null result throws NullPointerException before either branch runs.
        boolean booleanValue = ((Boolean) result).booleanValue();
        if (booleanValue) {
            cameraPanel.setVideoEnabled(true);
        } else {
            Context context = cameraPanel.context;
            ToastUtils.showShortToast(context.getString(R.string.v34));
        }
    }

    @Override
    public final Object execute() {
        return ((EventStore) this.target).cleanUp();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        RankTabFragment rankTabFragment = (RankTabFragment) this.target;
        int defaultTabFlag = RankTabFragment.DEFAULT_TAB_FLAG;
        // Each tab view gets its own LongPressCopyListener, replacing any long-click listener set
        // on it earlier.
        tab.view.setOnLongClickListener(new LongPressCopyListener());
        tab.setText(rankTabFragment.tabTitles.get(position));
    }

    /**
     * Maps a seek time in microseconds to the FLAC sample number that the binary search seeks
     * toward. (ExoPlayer's BinarySearchSeeker.SeekTimestampConverter, which this method is, is protected there:
     * only the library's own package can implement it, so this class does not name it.)
     */
    public final long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override
    public final void onItemClick(BaseAdapter baseAdapter, View view, int position) {
        PartyWallItemInfo partyWallItemInfo;
        String source;
        LiveWallViewModel liveWallViewModel;
        GameRankViewModel gameRankViewModel;
        String liveId;
        // Kinds 4 and 5 have their own branches; every other kind, including kinds used by the
        // non-click callbacks, falls to the party-wall branch.
        switch (this.kind) {
            case 4:
                HotLiveFilterPopup popup = (HotLiveFilterPopup) this.target;
                // The fixed first argument 2 is sent along with the clicked position.
                popup.selectOption(2, position);
                return;
            case 5:
                GameWallFragment fragment = (GameWallFragment) this.target;
                GameWallFragment.Companion companion = GameWallFragment.Companion;
                // A fragment no longer attached to an activity ignores the click.
                Context activity = fragment.getActivity();
                if (activity != null) {
                    // The adapter item at the position is taken as a UserInfo; a null item ends
                    // the click silently.
                    UserInfo userInfo = (UserInfo) fragment.getAdapter().getItem(position);
                    if (userInfo != null) {
                        GameRankViewModel currentViewModel = fragment.viewModel;
                        if (currentViewModel == null) {
                            gameRankViewModel = null;
                        } else {
                            gameRankViewModel = currentViewModel;
                        }
                        LiveGameInfo liveGameInfo = userInfo.getLiveGameInfo();
                        if (liveGameInfo != null) {
                            liveId = liveGameInfo.getId();
                        } else {
                            liveId = null;
                        }
                        // No game info, or a game info without an id, falls back to what
                        // removeMarkers returns for an empty input.
                        if (liveId == null) {
                            liveId = AppHelper.removeMarkers("");
                        }
                        // The record for this live id is deleted before the deleted-user check, so
                        // it is removed even when the room is then not opened.
                        gameRankViewModel.deleteRecord(liveId);
                        UserRepository userRepository = UserRepository.INSTANCE;
                        String uid = userInfo.getUid();
                        userRepository.getClass();
                        UserProperties cachedUser = UserRepository.getCachedUser(uid);
                        // A cached profile marked deleted stops here with a long toast; an
                        // uncached user (null) goes on to open the room.
                        if (cachedUser != null && cachedUser.isDeleted()) {
                            ToastUtils.showLongToast(activity.getString(R.string.iua));
                        } else {
                            LiveWallViewModel currentWallViewModel = fragment.liveWallViewModel;
                            if (currentWallViewModel == null) {
                                liveWallViewModel = null;
                            } else {
                                liveWallViewModel = currentWallViewModel;
                            }
                            // The clicked position is stored in the wall repository through
                            // setRetryCount before the room opens.
                            liveWallViewModel.getRepository().setRetryCount(position);
                            LiveSession liveSession = (LiveSession) ResourceHelper.requireService(LiveSession.class);
                            FragmentActivity requireActivity = fragment.requireActivity();
                            // Opens the room through LiveSession's defaults helper with the user,
                            // its room type and its live id.
                            LiveSession.LiveSessionDefaults.startLiveWithDefaults(liveSession, requireActivity, userInfo, AppHelper.removeMarkers("fro(m_l)ive*_ga+me_,wal-l"), userInfo.getRoomType(), null, 0, userInfo.getLiveId(), null, null, 432);
                            EventTracker.logLiveWallView(AppHelper.removeMarkers("cli(ck"), userInfo.getUid(), null, null, String.valueOf(userInfo.getRoomType()), null, null, null, null, String.valueOf(userInfo.getReqId()), null, userInfo.getLiveId(), null, 22508);
                            OperationTag operationTag = userInfo.getOperationTag();
                            // The recommendation click is logged only when the user carries an
                            // operation tag with a positive operation id; both paths then return.
                            if (operationTag != null && operationTag.getOperId() > 0) {
                                EventTracker.logActionRecommend(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("gam(e"), userInfo.getLiveId());
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                PartyWallFragment partyWallFragment = (PartyWallFragment) this.target;
                int stability = PartyWallFragment.$stable;
                // When the lookup gives null, the click is dropped; items that are not
                // PartyWallItemInfo, or that lack a UserInfo, are dropped too.
                Object clickedItem = ListJoiner.getOrNull(position, baseAdapter.items);
                if (clickedItem != null) {
                    if (clickedItem instanceof PartyWallItemInfo) {
                        partyWallItemInfo = (PartyWallItemInfo) clickedItem;
                    } else {
                        partyWallItemInfo = null;
                    }
                    if (partyWallItemInfo != null) {
                        final UserInfo partyUser = partyWallItemInfo.getUserInfo();
                        if (partyUser != null) {
                            final int type = ((PartyWallItemInfo) clickedItem).getType();
                            UserRepository userRepository = UserRepository.INSTANCE;
                            String uid = partyUser.getUid();
                            userRepository.getClass();
                            UserProperties cachedUser = UserRepository.getCachedUser(uid);
                            // A deleted cached profile ends the click with a toast before anything
                            // is tracked or opened.
                            if (cachedUser != null && cachedUser.isDeleted()) {
                                ToastUtils.showLongToast(ResourceUtils.getString(R.string.iua));
                                return;
                            }
                            boolean isGuess;
                            // Item type 3 marks a guess entry, and only then is the page tracker
                            // updated.
                            if (type == 3) {
                                isGuess = true;
                            } else {
                                isGuess = false;
                            }
                            if (isGuess) {
                                PageTracker.updatePages(AppHelper.removeMarkers("par(ty_)gue*ss"), null, 2);
                            }
                            LiveSession liveSession = (LiveSession) ResourceHelper.requireService(LiveSession.class);
                            FragmentActivity requireActivity = partyWallFragment.requireActivity();
                            // The source string is picked by priority: guess entries first, then
                            // the follow page, then a party-recommend tag, else the plain wall
                            // source. For example, a type-1 item on a non-follow page whose tag
                            // reports isPartyRecommend gets the recommend source.
                            if (isGuess) {
                                source = AppHelper.removeMarkers("new(_fo)llo*w_r+oom,_ma-y_l.ike");
                            } else if (partyWallFragment.followPage) {
                                source = AppHelper.removeMarkers("new(_fo)llo*w_r+oom");
                            } else {
                                OperationTag operationTag = partyUser.getOperationTag();
                                boolean recommended = operationTag != null && operationTag.isPartyRecommend();
                                if (recommended) {
                                    source = AppHelper.removeMarkers("big(_r_)rec*omm+end,_pa-rty");
                                } else {
                                    source = AppHelper.removeMarkers("fro(m_p)art*y_w+all");
                                }
                            }
                            int roomType = partyUser.getRoomType();
                            // Collects every party-type item currently in the adapter, in order,
                            // so the uid list passed to startLiveWithDefaults covers every party
                            // item on the wall, not only the clicked one.
                            Iterable<PartyWallItemInfo> iterable = (Iterable) partyWallFragment.getAdapter().items;
                            ArrayList<PartyWallItemInfo> partyItems = new ArrayList<>();
                            for (PartyWallItemInfo itemInfo : iterable) {
                                if (itemInfo.isPartyType()) {
                                    partyItems.add(itemInfo);
                                }
                            }
                            // collectionSizeOrDefault returns the list's size here, so the
                            // ArrayList is presized to the party item count.
                            ArrayList<String> uids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(partyItems, 10));
                            for (PartyWallItemInfo partyItem : partyItems) {
                                UserProperties partyItemUser = partyItem.getUserInfo();
                                String itemUid = partyItemUser != null ? partyItemUser.getUid() : null;
                                // A missing user or uid still adds an entry (the removeMarkers
                                // fallback), keeping one uid per party item in the same order.
                                if (itemUid == null) {
                                    itemUid = AppHelper.removeMarkers("");
                                }
                                uids.add(itemUid);
                            }
                            LiveSession.LiveSessionDefaults.startLiveWithDefaults(liveSession, requireActivity, partyUser, source, roomType, uids, 0, null, null, null, 480);
                            String removeMarkers = AppHelper.removeMarkers("cli(ck");
                            String clickedUid = partyUser.getUid();
                            String followPage = String.valueOf(partyWallFragment.followPage);
                            String roomTypeValue = String.valueOf(partyUser.getRoomType());
                            String pageSource = partyWallFragment.pageSource.name();
                            String reqId = String.valueOf(partyUser.getReqId());
                            String modeType = null;
                            // The mode type comes from the selected theme tab's TransParams; no
                            // tab adapter, no selection or no mode all lead to the removeMarkers
                            // fallback.
                            ThemeTabAdapter tabAdapter = partyWallFragment.tabAdapter;
                            if (tabAdapter != null) {
                                TransParams selectedTransParams = tabAdapter.getSelectedTransParams();
                                if (selectedTransParams != null) {
                                    modeType = selectedTransParams.getModeType();
                                }
                            }
                            if (modeType == null) {
                                modeType = AppHelper.removeMarkers("");
                            }
                            String partyLiveId = partyUser.getLiveId();
                            OperationTag recommendTag = partyUser.getOperationTag();
                            // The recommend flag is 1 when the user's tag reports isPartyRecommend
                            // and 0 otherwise. It is read again from the user rather than taken
                            // from the earlier source choice, so it can be 1 even when a guess or
                            // follow-page source was chosen.
                            String recommendFlag = AppHelper.removeMarkers(recommendTag != null && recommendTag.isPartyRecommend() ? "1" : "0");
                            EventTracker.logLiveWallView(removeMarkers, clickedUid, null, followPage, roomTypeValue, pageSource, null, null, null, reqId, modeType, partyLiveId, recommendFlag, 1988);
                            OperationTag clickTag = partyUser.getOperationTag();
                            // As in the game wall, the recommendation click is logged only for a
                            // positive operation id.
                            if (clickTag != null && clickTag.getOperId() > 0) {
                                EventTracker.logActionRecommend(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("par(ty"), partyUser.getLiveId());
                                return;
                            }
                            return;
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onNetworkCheckResult(boolean result) {
        AuthManager.logLinkStatus((LbsLink) this.target, result);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Camera2CameraControlImpl owner = (Camera2CameraControlImpl) this.target;
        owner.mExecutor.execute(new DispatchTask(0, owner, completer));
        return "triggerAePrecapture";
    }
}
