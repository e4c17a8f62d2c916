/*
 * Creates ReportBuilder objects for named events, with or without an EventCategory.
 */
package app.api4;

import app.di3.EventCategory;
import app.statistics.ReportBuilder;

public interface RequestFactory {

    ReportBuilder createRequest(String eventName, EventCategory extras);

    ReportBuilder createSimpleRequest(String eventName);
}
