/*
 * Converts a UserInfo3 into a UserInfo in one static call that keeps no state. Gender and status
 * enums are mapped one to one by switch. The optional country info becomes a Country or null, and
 * the optional extend profile supplies the age. Each decoration item is converted through
 * GarveFenUtils.toDecoration, keeping list order.
 */
package app.di.session;

import com.alnera.video.vibe.data.model.user.Country;
import com.alnera.video.vibe.data.model.user.UserInfo;

import kotlin.collections.CollectionsKt;

import parse.IntParser;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import app.decoration.UserInfo3;
import app.decoration.UserStatus2;
import app.decoration.Gender2;
import app.decoration.CountryInfo;
import app.decoration.ProfileInfo;

import defaults.Gender;
import defaults.UserStatus;

import model.ItemInfo;

import analytics2.GarveFenUtils;

import app.text.AppHelper;

public final class UserInfoMapper {
    /**
     * An unmatched gender or status throws NoWhenBranchMatchedException. A null gender or status
     * throws NullPointerException at the enum switch.
     */
    public static final UserInfo toUserInfo(UserInfo3 $this$toUserInfo) {
        long uid = $this$toUserInfo.getUid();
        String nickname = $this$toUserInfo.getNickname();
        Gender2 genderType = $this$toUserInfo.getGender();
        Gender gender;
        switch (genderType) {
            case GENDER_NONE:
                gender = Gender.None;
                break;
            case GENDER_MALE:
                gender = Gender.Male;
                break;
            case GENDER_FEMALE:
                gender = Gender.Female;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String avatarUrl = $this$toUserInfo.getAvatarUrl();
        String birthday = $this$toUserInfo.getBirthday();
        long wealthLevel = $this$toUserInfo.getWealthLevel();
        CountryInfo countryInfo = $this$toUserInfo.getCountryInfo();
        // Age stays 0 unless extend is present.
        int age = 0;
        Country country;
        if (countryInfo != null) {
            String flagUrl = countryInfo.getFlagUrl();
            String name = countryInfo.getName();
            // A country code that is not a number becomes 0.
            Integer parsedCode = IntParser.parseIntOrNull(countryInfo.getCountryCode());
            // For example, a code of "44" yields 44, and "UK" yields 0.
            int countryCode = parsedCode != null ? parsedCode.intValue() : 0;
            country = new Country(flagUrl, "", name, countryCode);
        } else {
            // Without country info, the resulting UserInfo carries a null country.
            country = null;
        }
        String utype = $this$toUserInfo.getUtype();
        long specieLevel = $this$toUserInfo.getSpecieLevel();
        boolean online = $this$toUserInfo.isOnline();
        // extend is read only for its age.
        ProfileInfo extend = $this$toUserInfo.getExtend();
        if (extend != null) {
            age = (int) extend.getAge();
        }
        UserStatus2 statusType = $this$toUserInfo.getStatus();
        UserStatus status;
        switch (statusType) {
            case USER_STATUS_NONE:
                status = UserStatus.NONE;
                break;
            case USER_STATUS_NORMAL:
                status = UserStatus.NORMAL;
                break;
            case USER_STATUS_BLOCK:
                status = UserStatus.BLOCK;
                break;
            case USER_STATUS_DELETE:
                status = UserStatus.DELETE;
                break;
            case USER_STATUS_TEMP_DELETE:
                status = UserStatus.TEMP_DELETE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Iterable<ItemInfo> decorationItems = (Iterable) $this$toUserInfo.getDecorationList();
        // Uses the real size when the decoration source is a Collection, otherwise 10. A list of 3
        // items, for example, gives capacity 3.
        int capacity = CollectionsKt.collectionSizeOrDefault(decorationItems, 10);
        ArrayList decorations = new ArrayList<>(capacity);
        // Produces one decoration per source item, in source order.
        for (ItemInfo item : decorationItems) {
            decorations.add(GarveFenUtils.toDecoration(item));
        }
        // Arguments are positional and must follow the UserInfo constructor's order. Three of the
        // positions come from AppHelper.decode calls, not from the source object.
        return new UserInfo(uid, nickname, avatarUrl, gender, AppHelper.decode(""), country, birthday, age, AppHelper.decode(""), AppHelper.decode(""), utype, wealthLevel, specieLevel, online, status, decorations);
    }
}
