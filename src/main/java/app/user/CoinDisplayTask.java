package app.user;

import hWJ.aUu;

/**
 * Coroutine body that saves and broadcasts one coin value. create copies $coins, so every run
 * shows the same number.
 */
public final class CoinDisplayTask extends gYv.Fv implements hiw.Wt_2 {
    public final int $coins;

    public CoinDisplayTask(final int $coins, final gSL.is_2<? super CoinDisplayTask> continuation2) {
        this.$coins = $coins;
        super(2, (gSL.is_2) continuation2);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(final Object obj, final gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CoinDisplayTask(this.$coins, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(final Object object, final Object o) {
        return ((CoinDisplayTask) (Object) this.create((aUu) object, (gSL.is_2) o)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Completes in one step with no suspension point.
        gFD.Kw.iZ(o);
        CoinBalanceManager.CoinTools.showCoins(this.$coins);
        return gFD.ahz.iZ;
    }
}
