// Stand-in for the maker's private crash SDK (com.crash.factory): ForegroundCrashInfoSenderFactory,
// an ACRA report-sender plugin. Written from its caller (PluginFactoryRegistry, which registers it
// under ReportSenderFactory). The maker's crash server is not part of this build, so the sender
// writes each report to the log, in the foreground as its name says.
package com.crash.factory;

import android.content.Context;
import android.util.Log;

import org.acra.config.CoreConfiguration;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.ReportSenderFactory;

public final class ForegroundCrashInfoSenderFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        return new ReportSender() {
            @Override
            public boolean requiresForeground() {
                return true;
            }

            @Override
            public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
                try {
                    Log.e("ForegroundCrashInfo", errorContent.toJSON());
                } catch (Exception e) {
                    throw new ReportSenderException("crash report could not be serialised", e);
                }
            }
        };
    }
}
