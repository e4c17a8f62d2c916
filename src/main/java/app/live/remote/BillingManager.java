package app.live.remote;

/**
 * Entry point of the app component that supplies the live RPC client; outside app.live.remote it is reachable only
 * through LiveRemoteSource.
 */
interface BillingManager
{

    /**
     * The live RPC client the component provides (SdkServiceHolder looks it up once).
     */
    LiveRpcApi getReportHandler();
}
