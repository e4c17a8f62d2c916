/*
 * Models a user as seen inside a live room, filled by Gson from the keys on each field and queried
 * for profile, role, level, location and mic-invite state. Role checks compare role against fixed
 * words, while the anchor, robot and gender checks search userType or gender for decoded markers
 * through containsText. After parsing, only follower and inviteMicStatus change here, through
 * setFollower and closeInviteMic, and both feed equals and hashCode, which cover every serialized
 * field.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.UserExtIcon
import com.alnera.video.vibe.lib_commons.model.UserViewCtrl
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo
import text.containsText

class LiveUserInfo {
    @SerializedName("uid")
    private val uid: String = StringDecoder.decode("")

    @SerializedName("target_live_id")
    private val targetLiveId: String = StringDecoder.decode("")

    @SerializedName("nickname")
    private val nickname: String? = StringDecoder.decode("")

    @SerializedName("gender")
    private val gender: String? = StringDecoder.decode("")

    @SerializedName("utype")
    private val userType: String? = StringDecoder.decode("")

    @SerializedName("avatar_url")
    private val avatarUrl: String? = StringDecoder.decode("")

    @SerializedName("age")
    private val age: Int = 0

    @SerializedName("state")
    private val state: String? = StringDecoder.decode("")

    @SerializedName("country")
    private val country: String? = StringDecoder.decode("")

    @SerializedName("city")
    private val city: String? = StringDecoder.decode("")

    @SerializedName("can_experience_call")
    private val canExperienceCall: Boolean = false

    @SerializedName("package_items")
    private var packageItems: PersonalDecorationsData? = null

    @SerializedName("follow_status")
    private val followStatus: String? = StringDecoder.decode("")

    /**
     * 用户角色
     */
    @SerializedName("role")
    private val role: String? = StringDecoder.decode("")

    /**
     * cashLevel and specieLevel are read through getLevel, which picks one by whether the user is
     * an anchor.
     */
    @SerializedName("cash_level")
    private val cashLevel: Int = 0

    @SerializedName("specie_level")
    private val specieLevel: Int = 0

    @SerializedName("has_relation")
    private val hasRelation: Int = 0

    @SerializedName("display_video_call_price")
    private val displayVideoCallPrice: Int = 0

    @SerializedName("follower")
    private var follower: Int = 0

    /**
     * 粉丝团信息
     */
    @SerializedName("member_info")
    private val memberInfo: FansInfo? = null

    /**
     * 0 means the mic invite is open. closeInviteMic writes 1, and any other nonzero value from
     * the server also reads as closed.
     */
    @SerializedName("invite_mic_status")
    private var inviteMicStatus: Int = 0

    @SerializedName("view_ctrl")
    private var viewCtrl: UserViewCtrl? = null

    @SerializedName("ext_icon")
    private var extIcon: UserExtIcon? = null

    @SerializedName("intimacy_relation_info")
    private val intimacyRelationInfo: IntimacyRelationInfo? = null

    /**
     * Starts as an empty mutable list, but an explicit JSON null for identity_list replaces it
     * with null, so callers of getIdentityList still need a null check.
     */
    @SerializedName("identity_list")
    private var identityList: List<String>? = mutableListOf()

    fun getPackageItems(): PersonalDecorationsData? {
        return packageItems
    }

    /**
     * Anchors report specieLevel and everyone else reports cashLevel. With specieLevel 12 and
     * cashLevel 3, an anchor gets 12 and a non-anchor gets 3.
     */
    fun getLevel() = if (isAnchor()) specieLevel else cashLevel

    fun getRole(): String? {
        return role
    }

    fun getUid(): String {
        return uid
    }

    fun getViewCtrl(): UserViewCtrl? {
        return viewCtrl
    }

    /**
     * Gender checks search the nullable gender string for a decoded marker through containsText
     * instead of comparing the whole value, and each check runs on its own, apart from the other.
     */
    fun isFemale() = gender.containsText(StringDecoder.decode("F"), false)

    fun isMale() = gender.containsText(StringDecoder.decode("M"), false)

    /**
     * A null role, or any role other than this exact word, returns false. isOwner below follows
     * the same rule.
     */
    fun isManager() = role == "manager"

    /**
     * True when userType contains any of three decoded markers. The || chain stops at the first
     * match, so later containsText calls run only when earlier ones fail.
     */
    fun isAnchor() = userType.containsText(StringDecoder.decode("t_a(nch)or"), false)
            || userType.containsText(StringDecoder.decode("c_a(nch)or"), false)
            || userType.containsText(StringDecoder.decode("l_a(nch)or"), false)

    fun isOwner() = role == "owner"

    /**
     * Uses the same containment test as isAnchor, with a single marker.
     */
    fun isRobot() = userType.containsText(StringDecoder.decode("use(r_r)obo*t"), false)

    /**
     * follower takes part in equals and hashCode, so updating it changes the hash of an object
     * already stored as a key in a hash-based map or set.
     */
    fun setFollower(follower: Int) {
        this.follower = follower
    }

    fun closeInviteMic() {
        // Writes 1, which isInviteMicOpen reports as closed. The new value also changes equals and
        // hashCode.
        inviteMicStatus = 1
    }

    fun getLocation(): String {
        // Each flag is true when its field is null or empty, so the negated checks below pick the
        // first filled field in the order state, city, country.
        val stateNotEmpty = state.isNullOrEmpty()
        val cityNotEmpty = city.isNullOrEmpty()
        val countryNotEmpty = country.isNullOrEmpty()
        // With state empty, city Lagos and country Nigeria, the state branch fails and the city
        // branch returns Lagos. When all three are null or empty, the decoded fallback is
        // returned.
        return when {
            !stateNotEmpty -> state.toString()
            !cityNotEmpty -> city.toString()
            !countryNotEmpty -> country.toString()
            else -> StringDecoder.decode("")
        }
    }

    fun getAvatarUrl(): String? {
        return avatarUrl
    }

    /**
     * Compares all 25 serialized fields in declaration order and returns at the first difference.
     * hashCode below mixes the same 25 fields with the multiplier 31, so equal objects hash
     * equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveUserInfo) return false

        if (uid != other.uid) return false
        if (targetLiveId != other.targetLiveId) return false
        if (nickname != other.nickname) return false
        if (gender != other.gender) return false
        if (userType != other.userType) return false
        if (avatarUrl != other.avatarUrl) return false
        if (age != other.age) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (city != other.city) return false
        if (canExperienceCall != other.canExperienceCall) return false
        if (packageItems != other.packageItems) return false
        if (followStatus != other.followStatus) return false
        if (role != other.role) return false
        if (cashLevel != other.cashLevel) return false
        if (specieLevel != other.specieLevel) return false
        if (hasRelation != other.hasRelation) return false
        if (displayVideoCallPrice != other.displayVideoCallPrice) return false
        if (follower != other.follower) return false
        if (memberInfo != other.memberInfo) return false
        if (inviteMicStatus != other.inviteMicStatus) return false
        if (viewCtrl != other.viewCtrl) return false
        if (extIcon != other.extIcon) return false
        if (intimacyRelationInfo != other.intimacyRelationInfo) return false
        if (identityList != other.identityList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + targetLiveId.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + canExperienceCall.hashCode()
        result = 31 * result + (packageItems?.hashCode() ?: 0)
        result = 31 * result + (followStatus?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + cashLevel
        result = 31 * result + specieLevel
        result = 31 * result + hasRelation
        result = 31 * result + displayVideoCallPrice
        result = 31 * result + follower
        result = 31 * result + (memberInfo?.hashCode() ?: 0)
        result = 31 * result + inviteMicStatus
        result = 31 * result + (viewCtrl?.hashCode() ?: 0)
        result = 31 * result + (extIcon?.hashCode() ?: 0)
        result = 31 * result + (intimacyRelationInfo?.hashCode() ?: 0)
        result = 31 * result + (identityList?.hashCode() ?: 0)
        return result
    }

    fun isInviteMicOpen(): Boolean {
        return inviteMicStatus == 0
    }

    fun getMemberInfo(): FansInfo? {
        return memberInfo
    }

    fun getFollowStatus(): String? {
        return followStatus
    }

    fun getFollower(): Int {
        return follower
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Prints every serialized field after its own decoded label, in declaration order. Nested
        // objects print through their own toString, and nulls print as null.
        sb.append(StringDecoder.decode("Liv(eUs)erI*nfo+(ui,d="))
        sb.append(uid)
        sb.append(StringDecoder.decode(", l(ive)Id="))
        sb.append(targetLiveId)
        sb.append(StringDecoder.decode(", n(ick)Nam*e="))
        sb.append(nickname)
        sb.append(StringDecoder.decode(", g(end)er="))
        sb.append(gender)
        sb.append(StringDecoder.decode(", u(Typ)e="))
        sb.append(userType)
        sb.append(StringDecoder.decode(", a(vat)arU*rl="))
        sb.append(avatarUrl)
        sb.append(StringDecoder.decode(", a(ge="))
        sb.append(age)
        sb.append(StringDecoder.decode(", s(tat)e="))
        sb.append(state)
        sb.append(StringDecoder.decode(", c(oun)try*="))
        sb.append(country)
        sb.append(StringDecoder.decode(", c(ity)="))
        sb.append(city)
        sb.append(StringDecoder.decode(", c(anE)xpe*rie+nce,Cal-l="))
        sb.append(canExperienceCall)
        sb.append(StringDecoder.decode(", p(ers)ona*lDe+cor,ati-ons.="))
        sb.append(packageItems)
        sb.append(StringDecoder.decode(", f(oll)owS*tat+us="))
        sb.append(followStatus)
        sb.append(StringDecoder.decode(", r(ole)="))
        sb.append(role)
        sb.append(StringDecoder.decode(", c(ash)Lev*el="))
        sb.append(cashLevel)
        sb.append(StringDecoder.decode(", s(pec)ieL*eve+l="))
        sb.append(specieLevel)
        sb.append(StringDecoder.decode(", h(asR)ela*tio+n="))
        sb.append(hasRelation)
        sb.append(StringDecoder.decode(", d(isp)lay*Vid+eoC,all-Pri.ce="))
        sb.append(displayVideoCallPrice)
        sb.append(StringDecoder.decode(", f(oll)owe*r="))
        sb.append(follower)
        sb.append(StringDecoder.decode(", f(ans)Inf*o="))
        sb.append(memberInfo)
        sb.append(StringDecoder.decode(", i(nvi)teM*icS+tat,us="))
        sb.append(inviteMicStatus)
        sb.append(StringDecoder.decode(", u(ser)Vie*wCt+rl="))
        sb.append(viewCtrl)
        sb.append(StringDecoder.decode(", u(ser)Ext*Ico+n="))
        sb.append(extIcon)
        sb.append(StringDecoder.decode(", i(nti)mac*yRe+lat,ion-Inf.o="))
        sb.append(intimacyRelationInfo)
        sb.append(StringDecoder.decode(", i(den)tit*yLi+st="))
        sb.append(identityList)
        sb.append(')')
        return sb.toString()
    }

    fun getIdentityList(): List<String>? {
        return identityList
    }

    fun getIntimacyRelationInfo(): IntimacyRelationInfo? {
        return intimacyRelationInfo
    }

    fun getTargetLiveId(): String {
        return targetLiveId
    }

    fun getNickname(): String? {
        return nickname
    }
}
