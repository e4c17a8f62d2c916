package app.api3;

import com.alnera.video.vibe.lib_commons.model.RecaptchaModel;
import com.alnera.video.vibe.lib_commons.model.ThirdLoginModel;
import com.alnera.video.vibe.lib_commons.model.UploadAvatarModel;
import com.alnera.video.vibe.lib_commons.model.UserData;

import java.util.HashMap;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import app.text.StringDecoder;
import okhttp3.FormBody;
import okhttp3.RequestBody;

@ServiceBinding(service = ServiceType.LoginAccount)
public interface LoginAccountApi {
    /**
     * The sms_hash value is passed explicitly here. The Defaults helper has no parameter for it,
     * so it cannot forward a caller's hash.
     */
    @k8s.SH("sms/send_code")
    @k8s.n0
    Object sendSmsCode(@k8s.iq("phone") String phone, @k8s.iq("national_code") String nationalCode, @k8s.iq("recaptcha_token") String recaptchaToken, @k8s.iq("recaptcha") String recaptcha, @k8s.iq("sms_hash") String smsHash, gSL.is_2<? super BaseResponse<ThirdLoginModel>> continuation);

    @k8s.SH("account/guest_login")
    @k8s.n0
    Object guestLogin(@k8s.iq("scene") String scene, @k8s.iq("did_client") String didClient, gSL.is_2<? super BaseResponse<UserData>> continuation);

    /**
     * The caller builds the form body, so this interface fixes no field names for this route.
     */
    @k8s.SH("recaptcha/get_recaptcha")
    Object getRecaptcha(@k8s.iZ FormBody body, gSL.is_2<? super BaseResponse<RecaptchaModel>> continuation);

    @k8s.SH("account/set_phone")
    Object setPhone(@k8s.iZ RequestBody requestBody, gSL.is_2<? super BaseResponse<UserData>> continuation);

    /**
     * Same route as updateAccountBody. This one sends only install_time, while the other sends a
     * raw body built by the caller.
     */
    @k8s.SH("account/update")
    @k8s.n0
    Object updateAccount(@k8s.iq("install_time") long installTime, gSL.is_2<? super BaseResponse<UserData>> continuation);

    @k8s.SH("account/update")
    Object updateAccountBody(@k8s.iZ RequestBody requestBody, gSL.is_2<? super BaseResponse<UserData>> continuation);

    @k8s.SH("account/update_avatar")
    @k8s.n0
    Object updateAvatar(@k8s.iq("token") String token, @k8s.iq("avatar_b64") String avatarB64, @k8s.iq("scene") String scene, gSL.is_2<? super BaseResponse<UploadAvatarModel>> continuation);

    @k8s.SH("account/logout")
    @k8s.n0
    Object logout(@k8s.iq("token") String token, @k8s.iq("uid") String uid, gSL.is_2<? super BaseResponse<Object>> continuation);

    /**
     * The fields come from a caller-filled map, so the request's field names are set at each call
     * site, not here.
     */
    @k8s.SH("account/login")
    @k8s.n0
    Object login(@k8s.is_2 HashMap<String, String> params, gSL.is_2<? super BaseResponse<ThirdLoginModel>> continuation);

    @k8s.SH("account/detail")
    @k8s.n0
    Object getAccountDetail(@k8s.iq("switch_from") String switchFrom, gSL.is_2<? super BaseResponse<UserData>> continuation);

    /**
     * Same map-based shape as login, with the keys chosen by the caller.
     */
    @k8s.SH("account/third_login")
    @k8s.n0
    Object thirdLogin(@k8s.is_2 HashMap<String, String> params, gSL.is_2<? super BaseResponse<ThirdLoginModel>> continuation);

    @k8s.SH("account/bind_phone")
    @k8s.n0
    Object bindPhone(@k8s.iq("phone") String phone, @k8s.iq("national_code") String nationalCode, @k8s.iq("sms_code") String smsCode, @k8s.iq("token") String token, gSL.is_2<? super BaseResponse<ThirdLoginModel>> continuation);

    public final class Defaults {
        // Each set bit in mask replaces the matching argument with its default; sms_hash is null unless bit 0x10 is set.
        public static Object sendSmsCode$default(LoginAccountApi loginAccountApi, String phone, String nationalCode, String recaptchaToken, String recaptcha, gSL.is_2 continuation, int mask) {
            String phoneArg;
            if ((mask & 1) != 0) {
                phoneArg = StringDecoder.decode("");
            } else {
                phoneArg = phone;
            }
            String nationalCodeArg;
            if ((mask & 2) != 0) {
                nationalCodeArg = StringDecoder.decode("");
            } else {
                nationalCodeArg = nationalCode;
            }
            String recaptchaTokenArg;
            if ((mask & 4) != 0) {
                recaptchaTokenArg = StringDecoder.decode("");
            } else {
                recaptchaTokenArg = recaptchaToken;
            }
            String recaptchaArg;
            if ((mask & 8) != 0) {
                recaptchaArg = StringDecoder.decode("");
            } else {
                recaptchaArg = recaptcha;
            }
            String smsHashArg = null;
            // Setting this bit is the only way this helper sends a non-null sms_hash.
            if ((mask & 0x10) != 0) {
                smsHashArg = StringDecoder.decode("1");
            }
            return loginAccountApi.sendSmsCode(phoneArg, nationalCodeArg, recaptchaTokenArg, recaptchaArg, smsHashArg, continuation);
        }
    }
}
