package audit;

import auditresult.AuditResult;

/**
 * Told the store-review state the activation platform answered (SubmitFeaturesTask), once per
 * answered request.
 */
public interface AuditListener {
    void onAuditResult(AuditResult result);
}
