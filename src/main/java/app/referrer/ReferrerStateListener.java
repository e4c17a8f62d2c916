package app.referrer;

import com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerStateListener;

// Connection callbacks are not handled here
public final class ReferrerStateListener implements InstallReferrerStateListener
{
}
