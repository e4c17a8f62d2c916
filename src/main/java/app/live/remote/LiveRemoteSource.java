package app.live.remote;

/**
 * Public face of BillingManager that the app component implements.
 */
public interface LiveRemoteSource extends BillingManager
{
}
