/*
 * Represents a user that Gson reads from JSON and that data binding observes. Display values are
 * derived on each read: coinsText from coins, and displayLevel from cashLevel or specieLevel
 * depending on isUser. markInvited sets inviteStatus and notifies binding observers. equals and
 * hashCode cover every JSON field except inviteStatus, so marking a user invited changes neither.
 */
package app.live.model

import androidx.appcompat.app.EW
import androidx.databinding.BaseObservable
import app.crash.launch.ListFieldFormatter as BooleanFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo
import kotlin.jvm.internal.EY_2

class UserInfo4 : BaseObservable() {
    @SerializedName("uid")
    val uid: String? = StringDecoder.decode("")

    @SerializedName("nickname")
    val nickname: String? = StringDecoder.decode("")

    @SerializedName("avatar_url")
    val avatarUrl: String? = StringDecoder.decode("")

    @SerializedName("gender")
    val gender: String? = StringDecoder.decode("")

    /**
     * Private; callers see it only through coinsText, while equals compares the raw Long.
     */
    @SerializedName("coins")
    private var coins: Long = 0

    @SerializedName("cash_level")
    private val cashLevel: Int = 0

    @SerializedName("specie_level")
    private val specieLevel: Int = 0

    /**
     * Nullable Boolean: null, true and false are three distinct values for equals, and hashCode
     * treats null as 0.
     */
    @SerializedName("show_coins")
    val showCoins: Boolean? = false

    @SerializedName("utype")
    private val utype: String? = StringDecoder.decode("")

    @SerializedName("id")
    val userId: Int = 0

    /**
     * Public to read and private to write: outside code changes it only through markInvited.
     */
    @SerializedName("invite_status")
    var inviteStatus: Int = 0
        private set

    @SerializedName("intimacy_relation_info")
    val intimacyRelationInfo: IntimacyRelationInfo? = null

    /**
     * Recomputed from coins on every read, not cached.
     */
    val coinsText: String
        get() = EY_2.bg2(coins)

    // Users show their cash level, everyone else their specie level
    val displayLevel: Int
        get() = if (isUser) cashLevel else specieLevel

    /**
     * Exact, case-sensitive match against "user". A null or differently cased utype counts as not
     * a user, so displayLevel falls back to specieLevel.
     */
    val isUser: Boolean
        get() = utype == "user"

    /**
     * Sets the status to 1 before calling notifyPropertyChanged with binding id 14. The order
     * matters: observers that read the property on notification would otherwise see the old value.
     */
    fun markInvited() {
        inviteStatus = 1
        notifyPropertyChanged(14)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo4) return false
        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false
        if (gender != other.gender) return false
        if (userId != other.userId) return false
        if (coins != other.coins) return false
        if (cashLevel != other.cashLevel) return false
        if (specieLevel != other.specieLevel) return false
        if (showCoins != other.showCoins) return false
        if (utype != other.utype) return false
        if (intimacyRelationInfo != other.intimacyRelationInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Nullable fields use Kotlin's Any?.hashCode, which gives 0 for null. A user parsed with
        // every string and intimacyRelationInfo null still gets a defined hash.
        var result = uid.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + userId
        result = 31 * result + coins.hashCode()
        result = 31 * result + cashLevel
        result = 31 * result + specieLevel
        result = 31 * result + showCoins.hashCode()
        result = 31 * result + utype.hashCode()
        result = 31 * result + intimacyRelationInfo.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Inv(ite)Use*rIn+fo(,uid-="))
        FieldFormatter2.appendField(builder, uid, ", n(ick)nam*e=")
        FieldFormatter2.appendField(builder, nickname, ", a(vat)arU*rl=")
        FieldFormatter2.appendField(builder, avatarUrl, ", g(end)er=")
        FieldFormatter2.appendField(builder, gender, ", i(nvi)teI*d=")
        EW.Fv(builder, userId, ", c(oin)s=")
        EW.zo(builder, coins, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", s(pec)ieL*eve+l=")
        EW.Fv(builder, specieLevel, ", s(how)Coi*ns=")
        BooleanFormatter.appendField(builder, showCoins, ", u(Typ)e=")
        FieldFormatter2.appendField(builder, utype, ", i(nti)mac*yRe+lat,ion-Inf.o=")
        return builder.append(intimacyRelationInfo).append(')').toString()
    }
}
