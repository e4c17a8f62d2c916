/*
 * Copies the private room theme list from AppResourceUtils into the view model's themes LiveData.
 * A null or empty list leaves the current themes as they are. There is no suspension point, so the
 * work finishes in a single pass.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils;

import java.util.Collection;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine handling the resource refresh data: update ViewModel
public final class ResourceRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * This view model receives the themes; it is carried through create so each run posts to the
     * same instance.
     */
    public final PrivateRoomViewModel viewModel;

    public ResourceRefreshCoroutine(PrivateRoomViewModel viewModel, Continuation<? super ResourceRefreshCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ResourceRefreshCoroutine(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((ResourceRefreshCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);
        AppResourceUtils.INSTANCE.getClass();
        List themes = AppResourceUtils.getPrivateRoomThemeList();
        // Skipping an empty list keeps existing themes from being replaced by nothing.
        if (themes != null && !((Collection) themes).isEmpty()) {
            // postValue allows this to run off the main thread.
            this.viewModel.getThemes().postValue(themes);
        }

        return Unit.INSTANCE;
    }
}
