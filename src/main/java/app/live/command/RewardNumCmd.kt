/*
 * Carries a reward count stored as a non-null string under the JSON key num. Equality, hash and
 * text form are all based on that single value.
 */
package app.live.command

import androidx.compose.runtime.cD5_2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class RewardNumCmd  : NotificationCmd() {
    @SerializedName("num")
    val num: String = StringDecoder.decode("1")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardNumCmd) return false

        if (num != other.num) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the String hash directly; for example, num = "7" hashes to 55.
        return num.hashCode()
    }

    override fun toString(): String {
        return cD5_2.zo(StringBuilder().append(StringDecoder.decode("Rew(ard)Fre*eCa+rdC,md(-num.=")), num, ')')
    }
}
