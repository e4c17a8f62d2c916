package app.lobby;

/**
 * Runnable that opens the main pager on the home page of the signed-in account after the pager is
 * laid out; it does nothing when the pager already shows that page.
 */
public final class DefaultPageRunnable implements Runnable {

    public final int position;

    /** Which caller posted it; the main screen's default-page selection posts 0. */
    public final int source;

    public final MainTabsComponent host;

    public DefaultPageRunnable(int position, int source, MainTabsComponent host) {
        this.position = position;
        this.source = source;
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.pager.getCurrentItem() != position) {
            host.selectPagerItem(position);
        }
    }
}
