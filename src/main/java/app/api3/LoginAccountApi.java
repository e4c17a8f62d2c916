/*
 * Declares the account and login HTTP calls as Retrofit suspend functions: each posts to a fixed
 * relative path and delivers its BaseResponse through the Kotlin Continuation passed last, with
 * the method itself typed as returning Object. Most calls send form-encoded fields, while
 * getRecaptcha, setPhone and updateAccountBody post a body the caller builds. The nested Defaults
 * class fills selected sendSmsCode arguments and then calls the interface method.
 */
package app.api3;

import com.alnera.video.vibe.lib_commons.model.RecaptchaModel;
import com.alnera.video.vibe.lib_commons.model.UploadAvatarModel;
import com.alnera.video.vibe.lib_commons.model.UserData;

import java.util.HashMap;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import app.text.StringDecoder;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.FieldMap;

@ServiceBinding(service = ServiceType.LoginAccount)
public interface LoginAccountApi {
    /**
     * Retrofit leaves out any field whose value is null, so a null sms_hash (as Defaults passes
     * when bit 0x10 is clear) sends no sms_hash at all.
     */
    @POST("sms/send_code")
    @FormUrlEncoded
    Object sendSmsCode(@Field("phone") String phone, @Field("national_code") String nationalCode, @Field("recaptcha_token") String recaptchaToken, @Field("recaptcha") String recaptcha, @Field("sms_hash") String smsHash, Continuation<? super BaseResponse<UserData>> continuation);

    @POST("account/guest_login")
    @FormUrlEncoded
    Object guestLogin(@Field("scene") String scene, @Field("did_client") String didClient, Continuation<? super BaseResponse<UserData>> continuation);

    @POST("recaptcha/get_recaptcha")
    Object getRecaptcha(@Body FormBody body, Continuation<? super BaseResponse<RecaptchaModel>> continuation);

    @POST("account/set_phone")
    Object setPhone(@Body RequestBody requestBody, Continuation<? super BaseResponse<UserData>> continuation);

    /**
     * Shares the account/update path with updateAccountBody; this variant sends only install_time,
     * a long that is always present in the form.
     */
    @POST("account/update")
    @FormUrlEncoded
    Object updateAccount(@Field("install_time") long installTime, Continuation<? super BaseResponse<UserData>> continuation);

    /**
     * Use this overload when more than install_time must change; the caller builds the whole body
     * and it is sent as given, without form encoding added here.
     */
    @POST("account/update")
    Object updateAccountBody(@Body RequestBody requestBody, Continuation<? super BaseResponse<UserData>> continuation);

    @POST("account/update_avatar")
    @FormUrlEncoded
    Object updateAvatar(@Field("token") String token, @Field("avatar_b64") String avatarB64, @Field("scene") String scene, Continuation<? super BaseResponse<UploadAvatarModel>> continuation);

    @POST("account/logout")
    @FormUrlEncoded
    Object logout(@Field("token") String token, @Field("uid") String uid, Continuation<? super BaseResponse<Object>> continuation);

    @POST("account/login")
    @FormUrlEncoded
    Object login(@FieldMap HashMap<String, String> params, Continuation<? super BaseResponse<UserData>> continuation);

    @POST("account/detail")
    @FormUrlEncoded
    Object getAccountDetail(@Field("switch_from") String switchFrom, Continuation<? super BaseResponse<UserData>> continuation);

    @POST("account/third_login")
    @FormUrlEncoded
    Object thirdLogin(@FieldMap HashMap<String, String> params, Continuation<? super BaseResponse<UserData>> continuation);

    @POST("account/bind_phone")
    @FormUrlEncoded
    Object bindPhone(@Field("phone") String phone, @Field("national_code") String nationalCode, @Field("sms_code") String smsCode, @Field("token") String token, Continuation<? super BaseResponse<UserData>> continuation);

    public final class Defaults {
        // Each set bit in mask replaces the matching argument with its default; sms_hash is null unless bit 0x10 is set.
        public static Object sendSmsCode$default(LoginAccountApi loginAccountApi, String phone, String nationalCode, String recaptchaToken, String recaptcha, Continuation continuation, int mask) {
            String phoneArg;
            // Bits 0x1, 0x2, 0x4 and 0x8 select, in that order, phone, national code, recaptcha
            // token and recaptcha; for example mask 0x5 replaces phone and recaptcha token and
            // keeps the other two as passed.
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
            // No parameter carries sms_hash, so a caller cannot supply its own value here; leaving
            // it null keeps the field out of the request.
            String smsHashArg = null;
            if ((mask & 0x10) != 0) {
                smsHashArg = StringDecoder.decode("1");
            }
            // The continuation is forwarded unchanged, so the caller suspends and resumes just as
            // with a direct sendSmsCode call.
            return loginAccountApi.sendSmsCode(phoneArg, nationalCodeArg, recaptchaTokenArg, recaptchaArg, smsHashArg, continuation);
        }
    }
}
