/*
 * Receives connection callbacks from the Install Referrer library during one GoogleReferrerJob run
 * and maps them to a ReferrerStatus. A disconnect, a setup code other than Ok, or any exception
 * hands control to GoogleReferrerJob.retryOrFinish with a status. On Ok, the listener reads the
 * referrer through the job's client while holding GoogleReferrerJob.lock, disconnects the client,
 * and completes the job asynchronously with the resulting InstallReferrerData.
 */
package app.referrer2;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.text.AppHelper;
import billing.query.JobResult;
import jobs.AlarmNotifyRequest;

public final class ReferrerStateListener implements InstallReferrerStateListener {


    /**
     * The job whose client, lock and completion this listener uses; job is the request that is
     * passed back on every retry.
     */
    public final GoogleReferrerJob referrerHelper;
    public final AlarmNotifyRequest job;

    public ReferrerStateListener(GoogleReferrerJob helper, AlarmNotifyRequest job) {
        this.referrerHelper = helper;
        this.job = job;
    }


    @Override
    public void onInstallReferrerServiceDisconnected() {
        GoogleReferrerJob.logger.verbose(AppHelper.removeMarkers("Ref(err)er *cli+ent, di-sco.nne/cte0d"));
        // A disconnect at any time is reported as ServiceDisconnected, leaving the retry-or-finish
        // choice to GoogleReferrerJob.
        GoogleReferrerJob.retryOrFinish(referrerHelper, job, ReferrerStatus.ServiceDisconnected);
    }


    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            ReferrerStatus status;

            // Maps library response codes to statuses: 0 to Ok, 1 through 4 to specific errors,
            // and -1 to ServiceDisconnected. Any other code, such as 7, becomes OtherError.
            switch (responseCode) {
                case 0:
                    status = ReferrerStatus.Ok;
                    break;
                case 1:
                    status = ReferrerStatus.ServiceUnavailable;
                    break;
                case 2:
                    status = ReferrerStatus.FeatureNotSupported;
                    break;
                case 3:
                    status = ReferrerStatus.DeveloperError;
                    break;
                case 4:
                    status = ReferrerStatus.PermissionError;
                    break;
                case -1:
                    status = ReferrerStatus.ServiceDisconnected;
                    break;
                default:
                    status = ReferrerStatus.OtherError;
                    break;
            }

            GoogleReferrerJob.logger.verbose(AppHelper.removeMarkers("Ref(err)er *cli+ent, se-tup. fi/nis0hed1 wi2th 3sta4tus5 ") + status);

            if (status == ReferrerStatus.Ok) {
                // The null check, the read and the disconnect all run under the shared lock, so
                // they act on one consistent client reference.
                synchronized (GoogleReferrerJob.lock) {
                    InstallReferrerClient ref = referrerHelper.client;
                    if (ref == null) {
                        // A client that is already null is reported as MissingDependency, the same
                        // status used for exceptions below.
                        GoogleReferrerJob.retryOrFinish(referrerHelper, job, ReferrerStatus.MissingDependency);
                        return;
                    }

                    InstallReferrerData data = GoogleReferrerJob.readInstallReferrer(referrerHelper, ref);

                    // The client is disconnected after the read and before completion, so it is
                    // released on the success path.
                    referrerHelper.disconnectClient();

                    this.referrerHelper.runAsync(JobResult.completeWith(data));
                }
            } else {
                GoogleReferrerJob.retryOrFinish(referrerHelper, job, status);
            }

        } catch (Throwable ex) {
            GoogleReferrerJob.logger.verbose(AppHelper.removeMarkers("Una(ble) to* re+ad ,the- re.fer/rer0: ") + ex.getMessage());
            // Any Throwable, including one from the referrer read, is treated as MissingDependency
            // and handed to retryOrFinish.
            GoogleReferrerJob.retryOrFinish(referrerHelper, job, ReferrerStatus.MissingDependency);
            return;
        }
    }
}
