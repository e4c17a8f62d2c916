package app.call2;

/**
 * Event posted on the EventBus after the main screen stores a new anchor config, so the A/B test
 * settings that depend on it are requested again. Carries no data.
 */
public final class ABTestRequest {
}
