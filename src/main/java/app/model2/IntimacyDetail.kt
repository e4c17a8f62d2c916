package app.model2

import androidx.appcompat.app.EW
import app.crash.launch.TextBuilders
import app.defaults.UserState
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.alnera.video.vibe.data.model.user.PackageItem

/**
 * The ten constructor fields plus hasInvite make up the identity. Every optional field counts as
 * equal to its counterpart when both are null.
 */
class IntimacyDetail(
    val user: UserState?,
    val currentScore: Long,
    val bonusType: Long,
    val melraRaChange: BonusType,
    val bonusValue: Long,
    val levelIcon: Long,
    val levelWhiteIcon: String?,
    val imageDetailIcon: String?,
    val packageName: String?,
    val packageItem: PackageItem?,
) {
    /**
     * This flag is set after construction but is part of equals and hashCode. Changing it alters
     * the hash, so an instance stored as a map key or set entry must not be toggled while stored.
     * It starts false, so fresh instances built from equal arguments are equal.
     */
    var hasInvite = false

    /**
     * The peer's avatar: the user this intimacy is with (ChatIntimacyUpdater puts the same
     * avatar on the title's right icon). Null when the detail carries no user.
     */
    val peerUserImgUrl: String?
        get() = user?.user?.avatar

    /**
     * The score gained by an intimacy update, which ChatScreenFragment shows as "+addScore" on the
     * call-intimacy title. Nothing in the tree sets it: ChatScreenViewModel.refreshIntimacy runs the
     * first commit's TimeFlowUpdater, which publishes the fetched detail as it is, so it stays 0.
     * Like hasInvite it is set after construction; it is not part of the identity.
     */
    var addScore = 0

    /**
     * ChatScreenFragment plays the title's celebration animation only when this is true. Nothing in
     * the tree sets it (see addScore), so it stays false. Not part of the identity.
     */
    var finished = false

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Int(ima)cyD*eta+il(,use-r="))
        builder.append(user)
        builder.append(AppHelper.decode(", c(urr)enc*ySc+ore,="))
        EW.zo(builder, currentScore, ", n(ext)Sco*re=")
        EW.zo(builder, bonusType, ", b(onu)sTy*pe=")
        builder.append(melraRaChange)
        builder.append(AppHelper.decode(", b(onu)sVa*lue+="))
        EW.zo(builder, bonusValue, ", i(nti)mac*yLe+vel,=")
        EW.zo(builder, levelIcon, ", l(eve)lIc*on=")
        MessageLogFilter.appendValueAndLabel(builder, levelWhiteIcon, ", l(eve)lWh*ite+Ico,n=")
        MessageLogFilter.appendValueAndLabel(builder, imageDetailIcon, ", i(mDe)tai*lIc+on=")
        MessageLogFilter.appendValueAndLabel(builder, packageName, ", p(ack)age*Ite+m=")
        return TextBuilders.finishWithFlag(
            builder.append(packageItem).append(AppHelper.decode(", h(adI)nvi*te=")), hasInvite, ')'
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntimacyDetail) return false

        if (user != other.user) return false
        if (currentScore != other.currentScore) return false
        if (bonusType != other.bonusType) return false
        if (melraRaChange != other.melraRaChange) return false
        if (bonusValue != other.bonusValue) return false
        if (levelIcon != other.levelIcon) return false
        if (levelWhiteIcon != other.levelWhiteIcon) return false
        if (imageDetailIcon != other.imageDetailIcon) return false
        if (packageName != other.packageName) return false
        if (packageItem != other.packageItem) return false
        if (hasInvite != other.hasInvite) return false

        return true
    }

    override fun hashCode(): Int {
        // A null user seeds the hash with 0.
        var result = user?.hashCode() ?: 0
        result = 31 * result + currentScore.hashCode()
        result = 31 * result + bonusType.hashCode()
        result = 31 * result + melraRaChange.hashCode()
        result = 31 * result + bonusValue.hashCode()
        result = 31 * result + levelIcon.hashCode()
        result = 31 * result + (levelWhiteIcon?.hashCode() ?: 0)
        result = 31 * result + (imageDetailIcon?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (packageItem?.hashCode() ?: 0)
        result = 31 * result + hasInvite.hashCode()
        return result
    }
}
