/*
 * Read-only view of one attribution result: tracker id, source, campaign and referrer text.
 */
package app.attribution.model;

public interface AttributionData {
    int getTrackerId();

    String getSource();

    String getCampaign();

    String getReferrer();
}
