package app.home;

import androidx.lifecycle.ViewModel;

import app.feature2.PopupPushResponse;
import app.lazy.MediaUtils;
import app.popup.PopupType;
import app.viewmodel2.FlowViewModel;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowKt;
import rpc.client.UserHolder;

/**
 * Page-level view model; requests the server's popup push for one popup type.
 */
public final class PageViewModel extends ViewModel {

    /**
     * A request whose flow asks the server once for the popup push of this type (UserHolder's
     * RpcService.loadPage) and emits the response only on success. Nothing runs until the caller
     * collects it.
     */
    @SuppressWarnings("unchecked")
    public final FlowViewModel<PopupPushResponse> requestPromotion(PopupType type) {
        FlowResultCollector body = new FlowResultCollector(
                completion -> UserHolder.getUser().loadPage(type, (Continuation) completion), null);
        return (FlowViewModel<PopupPushResponse>) MediaUtils.createBufferedFlow(FlowKt.flow(body));
    }
}
