package app.activation.audit;

/**
 * The shared SDK handler ReviewBootstrap installs once (kept in ComposeUtils.sdkHandler), with the
 * configuration it was set up with.
 */
public final class SubmitFeaturesTask {
    /** The configuration the handler was installed with (label: the URL, count: the slot index). */
    public TaggedValue config;
}
