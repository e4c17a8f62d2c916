/*
 * Receives the Huawei referrer client's connection callbacks for one job run and turns each into a
 * result or a retry. Setup codes map to ReferrerStatus values. Ok reads the details under the
 * job's lock, closes the client and completes the job. Any other status, a service disconnect or a
 * thrown error goes through HuaweiReferrerJob.retryOrFinish.
 */
package referrer.huawei;

import app.referrer2.ReferrerStatus;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;

import app.text.AppHelper;
import billing.query.JobResult;
import jobs.AlarmNotifyRequest;

public final class HuaweiReferrerSetupListener implements InstallReferrerStateListener {
    public final HuaweiReferrerJob job;
    public final AlarmNotifyRequest task;

    public HuaweiReferrerSetupListener(HuaweiReferrerJob huaweiReferrerJob, AlarmNotifyRequest alarmNotifyRequest) {
        this.job = huaweiReferrerJob;
        this.task = alarmNotifyRequest;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        try {
            this.job.getClass();
            // Code 2 gives FeatureNotSupported, which retryOrFinish treats as unsupported and
            // completes at once. An unlisted code such as 4 gives OtherError, which is supported
            // and therefore retried.
            ReferrerStatus status = i != -1 ? i != 0 ? i != 1 ? i != 2 ? i != 3 ? ReferrerStatus.OtherError : ReferrerStatus.DeveloperError : ReferrerStatus.FeatureNotSupported : ReferrerStatus.ServiceUnavailable : ReferrerStatus.Ok : ReferrerStatus.ServiceDisconnected;
            HuaweiReferrerJob.logger.verbose(AppHelper.removeMarkers("Ref(err)er *cli+ent, se-tup. fi/nis0hed1 wi2th 3sta4tus5 ") + status);
            if (status == ReferrerStatus.Ok) {
                synchronized (HuaweiReferrerJob.lock) {
                    // A null client means disconnectClient already ran, for example on a timeout
                    // resume, so no read is attempted on a closed connection.
                    if (this.job.client == null) {
                        HuaweiReferrerJob.retryOrFinish(this.job, this.task, ReferrerStatus.MissingDependency);
                    } else {
                        HuaweiReferrerInfo readInstallReferrer = HuaweiReferrerJob.readInstallReferrer(this.job, this.job.client);
                        // The client is closed before the result is posted, and completing the job
                        // does not depend on the connection afterwards.
                        this.job.disconnectClient();
                        this.job.runAsync(JobResult.completeWith(readInstallReferrer));
                    }
                }
                return;
            }
            HuaweiReferrerJob.retryOrFinish(this.job, this.task, status);
        } catch (Throwable th) {
            // Any throw while mapping or reading is reported as MissingDependency, which
            // isSupported rejects, so the job completes without further retries.
            HuaweiReferrerJob.logger.verbose(AppHelper.removeMarkers("Una(ble) to* re+ad ,the- re.fer/rer0: ") + th.getMessage());
            HuaweiReferrerJob.retryOrFinish(this.job, this.task, ReferrerStatus.MissingDependency);
        }
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        HuaweiReferrerJob.logger.verbose(AppHelper.removeMarkers("Ref(err)er *cli+ent, di-sco.nne/cte0d"));
        // A dropped connection counts as ServiceDisconnected, which is supported, so the job
        // retries until the attempt limit.
        HuaweiReferrerJob.retryOrFinish(this.job, this.task, ReferrerStatus.ServiceDisconnected);
    }
}
