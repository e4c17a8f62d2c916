/*
 * Holds lucky-gift rank and history lists as EventChannel streams, each built with 0, plus a
 * BooleanLiveData built with null. The class has no methods.
 */
package app.home;

import app.livedata.BooleanLiveData;
import app.result2.EventChannel;
import com.alnera.video.vibe.lib_commons.model.gift.LuckyHistoryItem;
import com.alnera.video.vibe.lib_commons.model.gift.LuckyRankItem;

import java.util.List;
import androidx.lifecycle.ViewModel;

public final class LuckyGiftViewModel extends ViewModel {
    public final EventChannel<List<LuckyRankItem>> rankList = new EventChannel<>(0);
    public final EventChannel<List<LuckyHistoryItem>> historyList = new EventChannel<>(0);
    public final BooleanLiveData state = new BooleanLiveData(null);
}
