/*
 * Main-thread view model that exposes two separate event channels of fan rank info, both created
 * with argument 0.
 */
package app.viewmodel;

import app.live.model.FanRankInfo;
import app.result2.EventChannel;
import app.ui6.MainThreadViewModel;

public final class DualListViewModel extends MainThreadViewModel<FanRankInfo> {

    public final EventChannel<FanRankInfo> firstList = new EventChannel<>(0);

    public final EventChannel<FanRankInfo> secondList = new EventChannel<>(0);
}
