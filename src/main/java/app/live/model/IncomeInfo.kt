/*
 * Extends the user profile model with a Gson-read income_beans count, which callers receive only
 * as a String through getIncomeBeans.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.EY_2
import app.live.model.UserProfile2 as UserProfile

class IncomeInfo : UserProfile() {

    @SerializedName("income_beans")
    private var incomeBeans: Int = 0

    fun getIncomeBeans(): String {
        return EY_2.bg2(incomeBeans)
    }
}
