package app.home;

import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.AnchorDailyIncomeInfo;

/**
 * Holds the anchor's daily income in liveData, which AnchorIncomeActivity observes and ReportCallJob
 * fills with a successful response.
 */
public final class AnchorDailyIncomeStore extends MainThreadViewModel<AnchorDailyIncomeInfo> {
}
