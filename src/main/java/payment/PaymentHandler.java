package payment;

/**
 * What NbPresenter keys its bank-list caches by: the region the pay lists were fetched for. Worked
 * out from its one caller, NbPresenter (regionProvider): buildCacheKey prefixes the disk cache
 * names with getRegionId() and "_", and the save task hands the id to ResponseCache's memory
 * caches; without a provider there is no disk key and the region id stays null.
 */
public interface PaymentHandler {
    /** The id of the region the lists belong to. */
    String getRegionId();

    /**
     * The group the net-banking bank list is requested for (NBListRequest's group parameter), as
     * NetBankingActivity reads it; null or empty when the handler has none, and the screen then
     * loads the lists from disk instead of asking the server.
     */
    String getListPath();
}
