/*
 * Fetches one page of recommended titles for the PrivateRoomViewModel's current theme and folds it
 * into the view model. The request uses the shared pageCursor and the theme type from themeInfo,
 * mapped to its proto form. On success the cursor offset moves to the next page's offset and
 * titleList is replaced when the page brings any titles. A reset run then restarts the title walk
 * at index 0.
 */
package app.privateroom;

import com.alnera.lib.scommon.Page;
import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.audio2.Logger;
import app.model.ThemeType;
import app.privateroom3.PrivateRoomTheme;
import app.privateroom3.RecommendTitleListRsp;
import app.result.Failure;
import app.result.PageQuery;
import app.result.Result2;
import app.result.Success;
import app.di.service.PrivateRoomApi;
import app.di.service.PrivateRoomMapperKt;
import app.di.service.ServiceHolder;
import app.text.AppHelper;

import java.util.Collection;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RecommendTitleLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before fetchRoomTheme is called, 1 when resuming with its result.
     */
    public int label;
    public final PrivateRoomViewModel $viewModel;
    public final boolean $reset;

    public RecommendTitleLoader(PrivateRoomViewModel privateRoomViewModel, boolean z, Continuation<? super RecommendTitleLoader> $completion) {
        super(2, (Continuation) $completion);
        this.$viewModel = privateRoomViewModel;
        this.$reset = z;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new RecommendTitleLoader(this.$viewModel, this.$reset, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RecommendTitleLoader) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        PrivateRoomTheme privateRoomTheme;
        Object result2;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        PrivateRoomViewModel viewModel = this.$viewModel;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                PrivateRoomApi service = ServiceHolder.getService();
                PageQuery pageCursor = viewModel.pageCursor;
                PrivateRoomThemeInfo themeInfo = viewModel.themeInfo.getValue();
                ThemeType themeType;
                // Either a missing theme info or a missing theme type sends a null theme in the
                // request.
                if (themeInfo == null || (themeType = themeInfo.getThemeType()) == null) {
                    privateRoomTheme = null;
                } else {
                    privateRoomTheme = PrivateRoomMapperKt.toProtoTheme(themeType);
                }
                this.label = 1;
                result2 = service.fetchRoomTheme(pageCursor, privateRoomTheme, this);
                if (result2 != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                ResultKt.throwOnFailure($result);
                result2 = $result;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result4 = (Result2) result2;
        if (result4 instanceof Success) {
            RecommendTitleListRsp toObject = (RecommendTitleListRsp) ((Success) result4).value;
            List<String> titleList = toObject != null ? toObject.getTitle_list() : null;
            // Keep paging only while the server reports more pages
            long offset = 0L;
            // The offset falls back to 0 unless the response has a page with has_more set. For
            // example, has_more true with offset 20 stores 20, while has_more false or no page
            // stores 0, so the next request starts again from the first page.
            if (toObject != null) {
                Page page = toObject.getPage();
                if (page != null && page.getHas_more()) {
                    Page nextPage = toObject.getPage();
                    if (nextPage != null) {
                        offset = nextPage.getOffset();
                    }
                }
            }
            // Written before the titles are applied, so the cursor already points at the following
            // page by the time showNextTitle can trigger another fetch.
            viewModel.pageCursor.offset = offset;
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("get(Rec)omm*end+Tit,leL-ist. pa/ge="));
            androidx.appcompat.app.EW.zo(builder, viewModel.pageCursor.offset, " ne(tPa)ge=");
            logger.d(tag, builder.append(toObject != null ? toObject.getPage() : null).append(AppHelper.removeMarkers(",li(st=")).append(titleList).toString());
            Collection<String> titles = (Collection) titleList;
            // A null or empty title list keeps the previous titleList, so the walk continues over
            // the old titles instead of being emptied.
            if (titles != null && !titles.isEmpty()) {
                viewModel.titleList = titleList;
            }
            // Only a reset run rewinds the walk. A non-reset run just swaps the list and leaves
            // titleIndex where it was, which showNextTitle tolerates through getOrNull.
            if (this.$reset) {
                viewModel.titleIndex = 0;
                viewModel.showNextTitle();
            }
        }
        if (result4 instanceof Failure) {
            Throwable it = ((Failure) result4).error;
            // Failures that are not NetException, including cancellation, are neither logged nor
            // posted, and handleNetError is not called here.
            if (it instanceof NetException) {
                Logger.INSTANCE.e(AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l"), AppHelper.removeMarkers("get(Rec)omm*end+Tit,leL-ist. er/ror0:") + ((NetException) it).getCode() + "," + ((NetException) it).getMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
