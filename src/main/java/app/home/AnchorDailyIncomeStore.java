package app.home;

import com.alnera.video.vibe.lib_commons.model.AnchorDailyIncomeInfo;
import com.google.gson.reflect.TypeToken;

/**
 * Declares AnchorDailyIncomeInfo as the type argument of Reflect.TypeCapture and adds no members.
 */
public final class AnchorDailyIncomeStore extends TypeToken<AnchorDailyIncomeInfo> {
}
