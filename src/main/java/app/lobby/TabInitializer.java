/*
 * Coroutine that creates a buffered channel of (tab, index) pairs, stores it in
 * owner.tabSelectionSubscription and binds a custom tab view for each pair it receives. For each
 * pair it moves the view into the tab and sets the animation and title from the wall title at that
 * index. It fills the icon for the current pager item and updates the unread badge on the message
 * tab. It is a hand-written suspend state machine: step 0 starts, step 1 resumes after hasNext,
 * and step 2 resumes after the yield for the selected tab. Locals survive suspension in the
 * spilled fields. The loop ends when the channel closes, and any exception is logged while the
 * coroutine still completes with Unit.
 */
package app.lobby;

import app.home.MainPageData;
import app.upload3.StatusViews;
import app.audio2.PageId;
import app.audio2.Logger;
import app.text.AppHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.ResultBox;

/**
 * Binds the custom tab views to the tabs received over the tab channel.
 */
public final class TabInitializer extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the CoroutineScope from create before the first run, and the owner once the loop has
     * started.
     */
    private Object spilledValue;

    /**
     * Saved across suspension so that the same channel is read after resuming.
     */
    public kotlinx.coroutines.channels.ChannelIterator tabIterator;

    /**
     * Set only for step 2, where the pair and the selected tab's views are needed after the yield.
     */
    public Pair tabInfo;

    public MainTabsComponent.TabViews selectedTab;

    /**
     * Resume label: 0 on the first run, 1 while waiting on hasNext and 2 while waiting on yield.
     */
    public int step;

    public final MainTabsComponent owner;

    public TabInitializer(MainTabsComponent owner, Continuation<? super TabInitializer> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    /**
     * @param completion new completion continuation
     * @return new lambda instance
     */
    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        TabInitializer initializer = new TabInitializer(owner, (Continuation) completion);
        initializer.spilledValue = value;
        return (Continuation<kotlin.Unit>) (Continuation) initializer;
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invoke(Object value1, Object value2) {
        return ((TabInitializer) (Object) create((CoroutineScope) value1, (Continuation) value2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        CoroutineSingletons z = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = step;
        MainTabsComponent owner;
        kotlinx.coroutines.channels.ChannelIterator iter;
        switch (state) {
            case 0:
                ResultKt.throwOnFailure(value);
                CoroutineScope scope = (CoroutineScope) spilledValue;
                owner = this.owner;
                iter = null;
                break;
            case 1:
            case 2:
                iter = tabIterator;
                // The owner is restored from spilledValue, which is set to owner before every
                // suspension.
                owner = (MainTabsComponent) spilledValue;
                break;
            default:
                String s = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                throw new IllegalStateException(s);
        }

        try {
            // State 1 resumes with the result of hasNext, the other states still have to request it
            boolean fetchNext = true;
            if (state == 0) {
                // Capacity 20 with SUSPEND: once 20 pairs are unread, senders wait instead of any
                // pair being dropped.
                kotlinx.coroutines.channels.Channel channel = kotlinx.coroutines.channels.ChannelKt.Channel(20, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
                // Published on owner before the first hasNext, so the channel exists before the
                // loop waits on it.
                owner.tabSelectionSubscription = channel;
                iter = channel.iterator();
            } else if (state == 1) {
                ResultKt.throwOnFailure(value);
                // hasNext's result has arrived as value, so the loop must use it before asking
                // again.
                fetchNext = false;
            } else {
                MainTabsComponent.TabViews views = selectedTab;
                Pair tabPair = tabInfo;
                ResultKt.throwOnFailure(value);

                // Completes the step-2 pass after the yield: full icon progress for the tab at the
                // current item, then the same badge check the loop would have made.
                views.getLottieIcon().setProgress(1.0F);

                int index = ((Number) tabPair.getSecond()).intValue();
                boolean liveEnabled = MainTabsComponent.showLiveTab;
                // Only the tab at the message page's index gets a badge; the count falls back to 0
                // when no page data is present.
                int messageIndex = MainTabsComponent.StoreAccess.tabIndexOf(PageId.Message);
                if (index == messageIndex) {
                    MainPageData mainPageData = owner.getUnreadSource().getPageData().get();
                    int unread = mainPageData != null ? mainPageData.unreadMessage : 0;
                    MainTabsComponent.updateBadge(views, index, unread);
                }
            }

            while (true) {
                if (fetchNext) {
                    // Prepare for next iteration (Step 1)
                    spilledValue = owner;
                    tabIterator = iter;
                    // The tab fields are cleared before each hasNext, so step 1 holds no stale
                    // pair or views.
                    tabInfo = null;
                    selectedTab = null;
                    step = 1;
                    // Suspends until a pair arrives or the channel closes; a closed channel gives
                    // false.
                    Object next = iter.hasNext(this);
                    if (next == z) {
                        return z;
                    }
                    value = next;
                }
                // Reset so that every later pass requests hasNext again.
                fetchNext = true;

                // False means the channel is closed and drained, which ends the loop.
                if (!(Boolean) value) {
                    result = kotlin.Unit.INSTANCE;
                    break;
                }
                Pair tabPair = (Pair) iter.next();

                Logger logger = Logger.INSTANCE;

                String tabName = AppHelper.removeMarkers("Mai(nVP)Com*pon+ent");

                StringBuilder logMessage = new StringBuilder();
                logMessage.append(AppHelper.removeMarkers("pai(r="));
                logMessage.append(String.valueOf(tabPair));
                logMessage.append(AppHelper.removeMarkers(", s(ize)="));

                boolean showLive = MainTabsComponent.showLiveTab;
                logMessage.append(MainTabsComponent.StoreAccess.getStore().getWallTitles().size());

                logMessage.append(AppHelper.removeMarkers(" ta(bCo)nfi*gCh+ann,el="));
                logMessage.append(owner.tabSelectionSubscription);

                logger.debug(tabName, logMessage.toString());

                ArrayList tabTextConfigs = MainTabsComponent.StoreAccess.getStore().getWallTitles();
                // The pair's index picks the wall title; an index past the list gives null and the
                // pair is skipped. For example, with 4 titles, index 4 is skipped.
                Pair tabConfig = (Pair) CollectionsKt.getOrNull(tabTextConfigs, ((Number) tabPair.getSecond()).intValue());
                if (tabConfig == null) {
                    continue;
                }
                MainTabsComponent.TabViews views = owner.getTabViews((TabLayout.Tab) tabPair.getFirst());
                View tabView = views.getRoot();
                // A view can have only one parent, and Android rejects adding a view that already
                // has one, so the view is detached from any earlier tab before it is set as this
                // tab's custom view.
                ViewParent parent = tabView.getParent();
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (parentGroup != null) {
                    parentGroup.removeView(tabView);
                }

                ((TabLayout.Tab) tabPair.getFirst()).setCustomView(tabView);

                // The config pair's second value goes to setAnimation, and its first value goes
                // through StatusViews.getStringRes for the title.
                views.getLottieIcon().setAnimation(((Number) tabConfig.getSecond()).intValue());
                views.getTitleView().setText(StatusViews.getStringRes(((Number) tabConfig.getFirst()).intValue()));

                // Only the tab whose index equals the pager's current item is yielded and filled.
                if (((Number) tabPair.getSecond()).intValue() == owner.pager.getCurrentItem()) {
                    // Save state for Step 2
                    spilledValue = owner;
                    tabIterator = iter;
                    tabInfo = tabPair;
                    selectedTab = views;
                    step = 2;

                    // If the yield suspends, the step-2 branch above completes this pass on resume
                    // and then returns to the loop.
                    if (kotlinx.coroutines.YieldKt.yield(this) == z) {
                        return z;
                    }

                    // Progress 1.0 shows the animation's final frame for the selected tab.
                    views.getLottieIcon().setProgress(1.0F);
                }

                int index = ((Number) tabPair.getSecond()).intValue();
                boolean liveEnabled = MainTabsComponent.showLiveTab;
                int messageIndex = MainTabsComponent.StoreAccess.tabIndexOf(PageId.Message);
                // Same badge rule as in the step-2 branch, for tabs that did not suspend.
                if (index == messageIndex) {
                    MainPageData mainPageData = owner.getUnreadSource().getPageData().get();
                    int unread = mainPageData != null ? mainPageData.unreadMessage : 0;
                    MainTabsComponent.updateBadge(views, index, unread);
                }
            }
        } catch (Throwable t) {
            // Failures raised on resume or inside the loop, cancellation included, are caught and
            // turned into a failed result instead of being rethrown.
            result = new Result.Failure(t);
        }

        // After a normal end the result is Unit and nothing is logged; a caught throwable's
        // message is logged, and the coroutine completes normally in both cases.
        Throwable throwable = ResultBox.exceptionOrNull(result);
        if (throwable != null) {
            Logger.INSTANCE.error(AppHelper.removeMarkers("Mai(nVP)Com*pon+ent"), String.valueOf(throwable.getMessage()));
        }
        return kotlin.Unit.INSTANCE;
    }
}
