/*
 * Keeps one CoinState for the UI. clearState seeds coins from the wallet and the rate from the
 * cached user, then registers for coin events; onStop undoes the registration.
 */
package app.call11;

import app.eventbus.EventBus;
import app.call2.CoinsChangedEvent;
import app.user.UserManager;
import app.user.UserRepository;
import viewmodel.VM;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@app.eventbus.Subscribe
public final class CoinsPresenter extends VM<CoinState> {
    public String userId;
    /**
     * The same instance is mutated and passed to uiBean on every update.
     */
    public final CoinState coinState = new CoinState(0);

    @Override
    public final void onStop() {
        EventBus.instance.unregister(this);
    }

    @Override
    public final void clearState() {
        String userId = this.userId;
        String id = userId == null ? null : userId;
        // Without a cached user nothing is pushed to the UI, but the presenter still registers for
        // events.
        UserInfo info = UserRepository.getCachedUser(id);
        if (info != null) {
            int coins = UserManager.wallet.getCoins();
            CoinState state = this.coinState;
            state.coins = coins;
            // The rate is only taken from the user info until one is known.
            if (state.rate < 0) {
                state.rate = info.getValidRate();
            }
            this.uiBean.update(state);
        }
        EventBus.instance.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCoinsUpdate(CoinsChangedEvent event) {
        CoinState state = this.coinState;
        // Only coins change here; the rate set in clearState is kept.
        state.coins = event.value;
        uiBean.update(state);
    }
}
