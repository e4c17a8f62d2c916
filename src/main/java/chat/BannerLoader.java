/*
 * Turns a list of MessageLink entries into banner entries for the chat title bar. Each invocation
 * creates a fresh loader holding the list. invokeSuspend then maps every link, in order, to a
 * BannerInfo built from its deeplink, point and link type, and hands the whole list to the
 * fragment's title view. The block never suspends, so it runs to completion in one call.
 */
package chat;

import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleIntimacyView;
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.session.MessageLink;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class BannerLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object banners;
    public final ChatScreenFragment $panel;

    public BannerLoader(ChatScreenFragment panel, Continuation<? super BannerLoader> completion) {
        super(2, (Continuation) completion);
        this.$panel = panel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        BannerLoader loader = new BannerLoader($panel, (Continuation) completion);
        // The list arrives as the lambda's first argument and is kept here until invokeSuspend
        // reads it back.
        loader.banners = value;
        return (Continuation<Unit>) (Continuation) loader;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BannerLoader) (Object) create((List<? extends MessageLink>) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        List<? extends MessageLink> messageLinks = (List<? extends MessageLink>) this.banners;

        Iterable<? extends MessageLink> iterable = messageLinks;
        // Presizes the result to the source size, or to 10 when the iterable is not a Collection.
        // An empty input yields an empty banner list, which is still passed on.
        ArrayList<ChatTitleIntimacyView.BannerInfo> bannerInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        Iterator<? extends MessageLink> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            MessageLink link = iterator.next();
            ChatTitleIntimacyView.BannerInfo info = new ChatTitleIntimacyView.BannerInfo(link.getDeeplink(), link.getPoint(), link.getLinkType());
            bannerInfos.add(info);
        }

        ChatTitleView titleView = $panel.getTitleView();
        // With no title view the mapped banners are dropped without effect.
        if (titleView != null) {
            titleView.setBanner(bannerInfos);
        }

        return Unit.INSTANCE;
    }
}
