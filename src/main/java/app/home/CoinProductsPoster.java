/*
 * Wraps a coin products payload and a boolean in a Runnable that, when run, publishes both as one
 * Pair on the view model's coin products state.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import kotlin.Pair;

public final class CoinProductsPoster implements Runnable {
    public final PayViewModel viewModel;
    public final CoinProductsData products;
    public final boolean flag;

    public CoinProductsPoster(PayViewModel privateRoomCallAbilityStatus, CoinProductsData coinProductsData, boolean z) {
        this.viewModel = privateRoomCallAbilityStatus;
        this.products = coinProductsData;
        this.flag = z;
    }

    @Override
    public final void run() {
        // MutableLiveData.setValue must be called on the main thread, so run() has to execute
        // there.
        this.viewModel.getCoinProductsState().setValue(new Pair(this.products, Boolean.valueOf(this.flag)));
    }
}
