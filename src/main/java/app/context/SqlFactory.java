/*
 * A RequestFactory that wraps a string and an optional EventCategory in a new ReportBuilder.
 * createSimpleRequest does the same with a null category.
 */
package app.context;

import app.statistics.ReportBuilder;

import app.di3.EventCategory;

import app.api4.RequestFactory;

public final class SqlFactory implements RequestFactory {
    @Override
    public final ReportBuilder createRequest(String str, EventCategory options) {
        return new ReportBuilder(str, options);
    }

    @Override
    public final ReportBuilder createSimpleRequest(String str) {
        return new ReportBuilder(str, null);
    }
}
