package auditresult;

/**
 * The store-review state the activation platform answered: its three flags in the order the
 * answer (SubmitFeaturesRsp) carries them, the audit toggle, the first-publish flag and the
 * intranet flag.
 */
public final class AuditResult {
    /** The answer's audit toggle. */
    public final boolean isFirstPub;
    /** The answer's first-publish flag. */
    public final boolean isIntraApp;
    /** The answer's intranet flag. */
    public final boolean isComponentHit;

    public AuditResult(boolean isFirstPub, boolean isIntraApp, boolean isComponentHit) {
        this.isFirstPub = isFirstPub;
        this.isIntraApp = isIntraApp;
        this.isComponentHit = isComponentHit;
    }
}
