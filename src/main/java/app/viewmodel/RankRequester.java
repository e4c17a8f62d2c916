/*
 * Builds one gift rank request, sends it through UserApi, wraps the call in a buffered flow
 * holder, and starts its collection in the view model's scope before returning the holder.
 */
package app.viewmodel;

import com.alnera.video.vibe.lib_commons.model.PageInfo;
import com.alnera.video.vibe.lib_commons.model.RankRequestInfo;

import java.util.ArrayList;

import androidx.lifecycle.ViewModelKt;

import app.api3.UserApi;
import app.device5.JsonUtils;
import app.lazy.MediaUtils;
import app.logging.ServiceFactory;
import app.text.StringDecoder;
import app.ui6.MainThreadViewModel;
import app.user.UserManager;
import app.viewmodel2.FlowViewModel;
import app.viewmodel2.StateHolder;
import kotlinx.coroutines.CoroutineStart;

public final class RankRequester extends MainThreadViewModel {

    /**
     * defaultsMask picks which arguments are replaced by defaults: bit 2 resets extra, bit 4 uses
     * the current uid, and bit 32 sets pageSize to 50. Example: mask 36 replaces uid and pageSize
     * but keeps extra. Other bits are ignored.
     */
    public static StateHolder requestRank(RankRequester viewModel, String name, String extra, String uid, int page, int type, int pageSize, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            extra = StringDecoder.decode("");
        }
        if ((defaultsMask & 4) != 0) {
            uid = UserManager.getUid();
        }
        if ((defaultsMask & 32) != 0) {
            pageSize = 50;
        }
        ArrayList arrayList = new ArrayList();
        // The request body is a JSON array holding a single request, which carries the page number
        // and page size.
        arrayList.add(new RankRequestInfo(name, extra, uid, type, new PageInfo(page, pageSize)));
        FlowViewModel flow = MediaUtils.createBufferedFlow(ServiceFactory.getService(UserApi.class, true, true).getGiftRank(StringDecoder.decode("hii(u_r)ank"), JsonUtils.toJson(arrayList)));
        flow.collectOn(ViewModelKt.getViewModelScope(viewModel), CoroutineStart.DEFAULT);
        return flow;
    }
}
