package app.home;

import app.livedata.IntegerLiveData;
import app.livedata.ObservableLiveData;
import app.livedata.StringLiveData;
import app.ui6.MainThreadViewModel;

import com.alnera.video.vibe.lib_commons.model.signin.SignInItem;
import com.alnera.video.vibe.lib_commons.model.signin.SignInReward;

import java.util.Iterator;
import java.util.List;
import kotlinx.coroutines.Job;

// ViewModel managing the sign-in screen state and logic
public final class SignInViewModel extends MainThreadViewModel<SignInItem> {

    // Holds the list of sign-in items
    public final ObservableLiveData<List<SignInItem>> signInItems = new ObservableLiveData<>(null);
    // Countdown text displayed to the user
    public final StringLiveData countdownText = new StringLiveData(null);
    // Next check-in day
    public final IntegerLiveData nextCheckInDay = new IntegerLiveData(0);
    // Remaining seconds of the countdown
    public int countdown;
    // Background job
    public Job job;

    // Whether the first item that can be signed in carries a reward
    public final boolean hasReward() {
        // Only the first item that can be signed in is checked; later items are ignored even if
        // they carry a reward.
        List<SignInItem> items = this.signInItems.getValue();
        SignInReward reward = null;
        SignInItem item;
        if (items != null) {
            Iterator iterator = ((Iterable) items).iterator();

            while (true) {
                Object next;
                if (iterator.hasNext()) {
                    next = iterator.next();
                    if (!((SignInItem) next).canSignIn()) {
                        continue;
                    }
                } else {
                    next = null;
                }

                item = (SignInItem) next;
                break;
            }
        } else {
            item = null;
        }

        // Returns false when the list is null, when no item can be signed in, or when the first
        // such item has a null reward.
        return (item != null ? item.getReward() : reward) != null;
    }
}
