/*
 * Gson model of a user's profile fields, most of them kept as strings, plus nested fan, intimacy
 * and decoration objects. getLevel calls isAnchor, which tests utype against three prefixes, to
 * decide which level string to read, then parses that string to an int. The class is not final, so
 * other user models can extend it.
 */
package app.live.model;

import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.lib_commons.model.FansInfo;
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;
import kotlin.text.StringsKt;

public class BaseInfo {
    @SerializedName("uid")
    private String uid = AppHelper.removeMarkers("");
    @SerializedName("nickname")
    private String nickname = AppHelper.removeMarkers("");
    @SerializedName("avatar_url")
    private String avatarUrl = AppHelper.removeMarkers("");
    @SerializedName("age")
    private String age = AppHelper.removeMarkers("");
    @SerializedName("country")
    private String country = AppHelper.removeMarkers("");
    @SerializedName("cash_level")
    private String cashLevel = AppHelper.removeMarkers("");
    @SerializedName("specie_level")
    private String specieLevel = AppHelper.removeMarkers("");
    @SerializedName("role")
    private String role = AppHelper.removeMarkers("");
    @SerializedName("gender")
    private String gender = AppHelper.removeMarkers("");
    @SerializedName("member_info")
    private FansInfo memberInfo = null;
    @SerializedName("intimacy_relation_info")
    private IntimacyRelationInfo intimacyRelationInfo = null;
    @SerializedName("utype")
    private String utype = null;
    @SerializedName("package_items")
    private PersonalDecorationsData packageItems = null;

    public final String getUid() {
        return this.uid;
    }

    public final FansInfo getMemberInfo() {
        return this.memberInfo;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final IntimacyRelationInfo getIntimacyRelationInfo() {
        return this.intimacyRelationInfo;
    }

    // Anchors use the specie level, other users the cash level; -1 when missing or not a number.
    public final int getLevel() {
        // Example: a utype that matches an anchor prefix, with specieLevel 7 and cashLevel 30,
        // gives 7; the same user without a matching utype gives 30, and a cashLevel of x gives -1.
        boolean anchor = isAnchor();
        int level = -1;
        if (anchor) {
            String specieLevel = this.specieLevel;
            if (specieLevel != null) {
                Integer parsed = StringsKt.toIntOrNull(specieLevel);
                if (parsed != null) {
                    level = parsed;
                }
            }
        } else {
            String cashLevel = this.cashLevel;
            if (cashLevel != null) {
                Integer parsed = StringsKt.toIntOrNull(cashLevel);
                if (parsed != null) {
                    level = parsed;
                }
            }
        }
        return level;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final PersonalDecorationsData getPackageItems() {
        return this.packageItems;
    }

    public final String getRole() {
        return this.role;
    }

    public final boolean isAnchor() {
        if (this.utype == null) {
            return false;
        }
        // Matching is case-sensitive and checks only the start of utype, so any longer value that
        // begins with one of the three prefixes counts.
        return StringsKt.startsWith(this.utype, AppHelper.removeMarkers("t_a(nch)or"), false)
                || StringsKt.startsWith(this.utype, AppHelper.removeMarkers("c_a(nch)or"), false)
                || StringsKt.startsWith(this.utype, AppHelper.removeMarkers("l_a(nch)or"), false);
    }
}
