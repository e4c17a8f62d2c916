/*
 * Memberless request type; AttributionFetcher casts each one to TrackedEvent.
 */
package attribution;

public interface AttributionRequest {}
