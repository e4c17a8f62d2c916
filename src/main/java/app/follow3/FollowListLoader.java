/*
 * Loads one page of the follow list as a coroutine and publishes it to
 * FollowViewModel.listLiveData. It fetches through the room RPC service using the view model's
 * pageState, then turns each returned FollowItem into a FollowItemInfo with a type number and a
 * local UserInfo. A refresh builds a fresh list of follow items, followed by any recommended
 * items. A later page instead appends new follow items to those already shown. After a success it
 * writes the new offset and hasMore back into the view model, so each call depends on the state
 * the previous one left.
 */
package app.follow3;

import static app.text.AppHelper.getString;

import app.audio2.AppLogger;
import kotlin.collections.CollectionsKt;
import app.decoration.UserInfo2;
import app.follow4.FollowItem;
import app.follow4.FollowPageResponse;
import app.follow4.LiveIdInfo;
import app.livedata.ObservableLiveData;
import app.log.LogFormat;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.rpcservice.RoomServiceHolder;
import app.rpcservice.RpcFetcher;
import app.text.AppHelper;

import com.alnera.lib.scommon.Page;
import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfoKt;
import com.alnera.video.vibe.lib_commons.model.followtab.FollowItemInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * create copies viewModel and refresh into a new instance, so each run starts with step at its
 * default of 0.
 */
public final class FollowListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FollowViewModel viewModel;
    public final boolean refresh;

    public FollowListLoader(FollowViewModel viewModel, boolean refresh, Continuation<? super FollowListLoader> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.refresh = refresh;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FollowListLoader(viewModel, refresh, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FollowListLoader) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Resume point: 0 before the fetch, 1 once it has been started; any other value makes
     * invokeSuspend throw.
     */
    public int step;

    @Override
    public final Object invokeSuspend(Object value) {
        Object value2;
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        final boolean refresh;
        switch (step) {
            case 0:
                ResultKt.throwOnFailure(value);
                // Set before the call so that, if fetchFirst suspends, the resume through
                // invokeSuspend lands in case 1 with the fetch result as value.
                step = 1;
                value2 = ((RpcFetcher) RoomServiceHolder.Companion.getService()).fetchFirst(viewModel.pageState, this);
                // COROUTINE_SUSPENDED means the fetch has not finished; returning it hands control
                // back, and the code below runs only on resume.
                if (value2 == result) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(value);
                value2 = value;
                break;
            default:
                throw new IllegalStateException(getString("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result2 = (Result2) value2;
        refresh = this.refresh;
        if (result2 instanceof Success) {
            FollowPageResponse response = (FollowPageResponse) ((Success) result2).value;
            AppLogger.INSTANCE.d(getString("Fol(low)Gir*lsV+iew,Mod-el"), getString("lis(tFo)llo*wGi+rls,Pag-e p.age/=") + response.getPage() + getString(" li(st )siz*e=") + response.getList().size() + getString(" re(coL)ist* si+ze=") + response.getRecoList().size());
            ArrayList items;
            // Refresh example: 3 follows and 2 recommendations give types [0,0,0,1,2,2]; 0 follows
            // and 2 recommendations give [4,1,2,2].
            if (refresh) {
                Iterable followList = response.getList();
                Collection followItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(followList, 10));
                Iterator iterator = followList.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    FollowItem followItem = (FollowItem) element;
                    UserInfo2 userInfo2 = followItem.getUser_info();
                    UserInfo info;
                    // A missing user_info yields an item with null user info instead of skipping
                    // it, and the live id is passed only when live_info is present.
                    if (userInfo2 != null) {
                        UserInfo2 remoteUser = userInfo2;
                        LiveIdInfo liveInfo = followItem.getLive_info();
                        info = UserInfoKt.toLocalModel(remoteUser, liveInfo != null ? liveInfo.getLiveId() : null);
                    } else info = null;
                    FollowItemInfo item = new FollowItemInfo(0, info);
                    followItems.add(item);
                }
                items = new ArrayList((List) followItems);
                // An empty follow list is replaced by a single type-4 item with no user, so the
                // list published after a successful refresh is never empty.
                if (items.isEmpty()) items.add(new FollowItemInfo(4, null));
                Collection recoList = response.getRecoList();
                // A type-1 item with no user goes before the recommended entries, and only when
                // the recommendation list is non-null and non-empty.
                if (recoList != null && !recoList.isEmpty()) {
                    items.add(new FollowItemInfo(1, null));
                    Iterable recoIterable = response.getRecoList();
                    Collection recoItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(recoIterable, 10));
                    Iterator recoIterator = recoIterable.iterator();
                    while (recoIterator.hasNext()) {
                        Object element = recoIterator.next();
                        FollowItem followItem = (FollowItem) element;
                        UserInfo2 userInfo2 = followItem.getUser_info();
                        UserInfo info;
                        if (userInfo2 != null) {
                            UserInfo2 remoteUser = userInfo2;
                            LiveIdInfo liveInfo = followItem.getLive_info();
                            info = UserInfoKt.toLocalModel(remoteUser, liveInfo != null ? liveInfo.getLiveId() : null);
                        } else info = null;
                        FollowItemInfo item = new FollowItemInfo(2, info);
                        recoItems.add(item);
                    }
                    items.addAll((List) recoItems);
                }
            } else {
                // Later page: start from the currently published list, keep only its type-0
                // entries and append the new follow items. Types 1, 2 and 4 from the last refresh
                // are dropped, so [0,0,1,2] plus 2 new follows becomes four type-0 items.
                items = new ArrayList();
                RefreshInfo oldValue = viewModel.listLiveData.getValue();
                List oldPopular = oldValue != null ? oldValue.getList() : null;
                // If nothing has been published yet, or the published list is null, only the new
                // page's items are used.
                if (oldPopular != null) {
                    Iterable oldList = oldPopular;
                    Collection filtered = new ArrayList();
                    Iterator oldIterator = oldList.iterator();
                    while (oldIterator.hasNext()) {
                        Object element = oldIterator.next();
                        FollowItemInfo oldItem = (FollowItemInfo) element;
                        if (oldItem.getType() == 0) filtered.add(element);
                    }
                    oldPopular = (List) filtered;
                }
                List oldFollow = oldPopular;
                if (oldFollow != null) {
                    // An empty filtered list adds nothing; this check only skips the addAll.
                    if (oldFollow.isEmpty()) oldFollow = null;
                    if (oldFollow != null) items.addAll(oldFollow);
                }
                Iterable followList = response.getList();
                Collection followItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(followList, 10));
                Iterator iterator = followList.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    FollowItem followItem = (FollowItem) element;
                    UserInfo2 userInfo2 = followItem.getUser_info();
                    UserInfo info;
                    if (userInfo2 != null) {
                        UserInfo2 remoteUser = userInfo2;
                        LiveIdInfo liveInfo = followItem.getLive_info();
                        info = UserInfoKt.toLocalModel(remoteUser, liveInfo != null ? liveInfo.getLiveId() : null);
                    } else info = null;
                    FollowItemInfo item = new FollowItemInfo(0, info);
                    followItems.add(item);
                }
                List followCopy = (List) followItems;
                items.addAll(new ArrayList(followCopy));
            }
            Page offsetPage = response.getPage();
            // The next fetch reads this offset from pageState; a missing page resets it to 0 and
            // also makes hasMore false.
            viewModel.pageState.offset = offsetPage != null ? offsetPage.getOffset() : 0L;
            Page page = response.getPage();
            boolean hasMore = page != null && page.getHas_more();
            viewModel.hasMore = hasMore;
            ObservableLiveData liveData = viewModel.listLiveData;
            // Published as a new RefreshInfo carrying the refresh flag, with true as its fourth
            // argument; the failure path passes false there.
            liveData.setValue(new RefreshInfo(items, hasMore, refresh, true, null));
        }
        // Only a NetException changes the published value; any other failure publishes nothing and
        // leaves pageState and hasMore as they were.
        if (result2 instanceof Failure) {
            Throwable error = ((Failure) result2).error;
            if (error instanceof NetException) {
                NetException netError = (NetException) error;
                LogFormat.logError("err(or:) ", new StringBuilder(), netError, AppLogger.INSTANCE, getString("Fol(low)Gir*lsV+iew,Mod-el"));
                ObservableLiveData liveData2 = viewModel.listLiveData;
                // A failed refresh publishes a single type-4 item and a failed later page
                // publishes a null list. Both send hasMore as false, while viewModel.hasMore keeps
                // its old value.
                ArrayList emptyItems = refresh ? AppHelper.arrayListOf(new FollowItemInfo[]{new FollowItemInfo(4, null)}) : null;
                liveData2.setValue(new RefreshInfo(emptyItems, false, refresh, false, null));
            }
        }
        return Unit.INSTANCE;
    }
}
