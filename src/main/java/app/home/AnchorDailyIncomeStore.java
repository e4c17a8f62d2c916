package app.home;

import com.alnera.video.vibe.lib_commons.model.AnchorDailyIncomeInfo;

/**
 * Declares AnchorDailyIncomeInfo as the type argument of Reflect.TypeCapture and adds no members.
 */
public final class AnchorDailyIncomeStore extends Reflect.TypeCapture<AnchorDailyIncomeInfo> {
}
