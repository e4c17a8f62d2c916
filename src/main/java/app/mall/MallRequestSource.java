package app.mall;

// Mall request source.
interface MallRequestSource
{

    /**
     * Supplies the fetcher. Outside app.mall it is reachable only through MallSource.
     */
    QuabeMexFetcher getFetcher();
}
