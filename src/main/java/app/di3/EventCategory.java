package app.di3;

/**
 * The category a statistics report is filed under. RequestFactory.createRequest and the
 * ReportBuilder constructor take it as the report's FlutterStateProvider, so its state text is
 * what ReportBuilder stores under the report's state key.
 * <p>
 * Worked out from its callers: app.detect.EventTracker (EventCategory.TECHNOLOGY),
 * ForegroundTracker and StatisticsDataBase (new ReportBuilder(action, TECHNOLOGY)), SqlFactory and
 * RequestFactory (createRequest(name, category)) and ShareUtils.logEvent. TECHNOLOGY is the only
 * category any caller names; nothing fixes its state text, so a category reports its own name.
 */
public enum EventCategory implements FlutterStateProvider {
    TECHNOLOGY;

    @Override
    public String getState() {
        return name();
    }
}
