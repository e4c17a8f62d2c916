/*
 * Holds state shared by the game loaders. FunGameAcceptLoader posts accept outcomes to
 * funGameSignal. GroupReplaceLoader reads selectedGroupIds as its request input, then replaces
 * recommendedGroups, clears and refills selectedGroupIds, and posts the first group's pairs to
 * groupsSignal.
 */
package app.privateroom;

import androidx.lifecycle.ViewModel;

import app.chat.item.PlaceholderItem;
import app.livedata.BooleanLiveData;
import app.livedata.ObservableLiveData;
import app.model.PairList;
import app.model.TextPair;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Pair;

public final class GameViewModel extends ViewModel {
    public final ObservableLiveData<Pair<Boolean, TextPair>> funGameResult = new ObservableLiveData<>(null);
    public final ObservableLiveData<Pair<Integer, PlaceholderItem>> funGameSignal = new ObservableLiveData<>(null);
    public final ObservableLiveData<List<TextPair>> groupsSignal = new ObservableLiveData<>(null);
    public List<PairList> recommendedGroups;
    public final BooleanLiveData roomInfo = new BooleanLiveData(null);
    public final LinkedHashSet<String> selectedGroupIds = new LinkedHashSet<>();
    public int pageIndex;
}
