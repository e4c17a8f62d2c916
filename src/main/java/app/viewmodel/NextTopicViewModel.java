/*
 * Serves a list of topic strings one per call. clearState posts the topic at position to toast and
 * advances position. Once the list is used up or empty, it launches LoadMoreListTask instead.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import app.livedata.StringLiveData;
import app.result.PageQuery;
import app.session2.AppUtils;
import app.text.StringDecoder;
import logging.Logger;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class NextTopicViewModel extends ViewModel {

    public int position;

    public final StringLiveData toast = new StringLiveData(null);

    public final ArrayList topics = new ArrayList<>();

    public final PageQuery timer = new PageQuery();

    public final void clearState() {
        int i = this.position;
        ArrayList arrayList = this.topics;
        // Example: with topics a and b, calls post a, then b, and the third call, with position
        // equal to size, launches the load.
        if (i != arrayList.size() && !arrayList.isEmpty()) {
            // getOrNull gives null when position is out of range; then nothing is posted but
            // position still advances.
            String str = (String) CollectionsKt.getOrNull(arrayList, this.position);
            if (str != null) {
                this.toast.postValue(str);
            }
            Logger.INSTANCE.d(StringDecoder.removeMarkers("Pri(vat)eRo*omT+ips,Pan-elV.iew/Mod0el"),
                    StringDecoder.removeMarkers("get(Nex)tRe*com+men,dTo-pic. no/wTi0tle1Pos2iti3on=") + this.position
                    + StringDecoder.removeMarkers(",ti(tle)=") + str);
            this.position = this.position + 1;
            return;
        }
        Logger.INSTANCE.d(StringDecoder.removeMarkers("Pri(vat)eRo*omT+ips,Pan-elV.iew/Mod0el"),
                StringDecoder.removeMarkers("get(Nex)tRe*com+men,dTo-pic. ge/tRe0com1men2dTi3tle4Lis5t"));
        // List exhausted: load a new batch of topics.
        BuildersKt.launch(AppUtils.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMoreListTask(this, null));
    }
}
