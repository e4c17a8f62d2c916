/*
 * View model for editing the user's profile. It builds update forms, prepares avatar images,
 * launches the update, upload and greeting coroutines on its scope, and exposes loading, error,
 * toast and greeting state as live data. updateUserInfo drops the fields its mask selects, adds
 * each remaining non-null field to a FormBody and to a parallel text summary, sets loading,
 * dispatches an event and hands both to UserInfoLoader2. getAvatarPath turns a picked LocalMedia
 * into base64 or reports an error through showError. reportConfirmResult sends an event carrying a
 * status, a message and an update summary.
 */
package app.home;

import android.os.Build;

import androidx.appcompat.app.EW;
import androidx.lifecycle.MutableLiveData;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.eventlog.EventLogHelper;
import app.live.core.ImageUtils;
import app.log3.FlagDefaults;
import app.session2.AppUtils;
import app.socket.MessageLogFilter;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import app.upload3.StatusViews;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

public final class UserProfileViewModel extends MainThreadViewModel<UserInfo> {
    /**
     * Filled by showError; a null message becomes the network error string.
     */
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Starts false; updateUserInfo sets it true before launching the update.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);

    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public final MutableLiveData<PictureScoreData> sayHiStatus = new MutableLiveData<>();

    /** The user info the view model holds; the same live data as {@link #liveData}. */
    public final MutableLiveData<UserInfo> userInfo = liveData;

    // Returns the picked image as base64; files of 2 MB or more are only accepted from the original file.
    public static final String getAvatarPath(UserProfileViewModel userProfileViewModel, LocalMedia localMedia) {
        // Stays null when localMedia is null, so the caller gets null and no error is shown.
        String avatar = null;
        if (localMedia != null) {
            // Below 2097152 the path is chosen in this order: is when ab1 is true; otherwise, on
            // API level 29 and above, iZ with Kw as fallback when iZ is null; otherwise EY. The
            // chosen path is then compressed.
            if (localMedia.M9() < 2097152L) {
                String path;
                if (localMedia.ab1()) {
                    path = localMedia.is();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    path = localMedia.iZ();
                    if (path == null) {
                        path = localMedia.Kw();
                    }
                } else {
                    path = localMedia.EY();
                }
                avatar = ImageUtils.compressToBase64(path);
            } else {
                // At 2097152 or more, c3 is used only when Wt is true and c3 names a regular file
                // under 2097152 bytes; in every other case the upload error is shown and null is
                // returned.
                if (localMedia.Wt()) {
                    File file = new File(localMedia.c3());
                    if (file.isFile() && file.length() < 2097152L) {
                        return ImageUtils.compressToBase64(localMedia.c3());
                    }
                }
                userProfileViewModel.showError(StatusViews.getStringRes(R.string.lib_user_upload_empty));
            }
        }
        return avatar;
    }

    public static final void reportConfirmResult(UserProfileViewModel userProfileViewModel, Integer status, String msg, String updateInfo) {
        EventRecord eventRecord = new EventRecord(AppHelper.decode("inf(o_b)ase*_co+nfi,rm_-cli.ck_/res"));
        String statusKey = AppHelper.decode("sta(tus");
        String statusText = status.toString();
        EventLogHelper.putPair(eventRecord, statusKey, statusText == null ? AppHelper.decode("0") : statusText, "msg", msg);
        eventRecord.putParam(AppHelper.decode("upd(ate)_in*fo"), updateInfo);
        // Dispatched with false and 3, the same arguments as the other events in these files.
        FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
    }

    // Each set bit in mask drops the matching argument before the form is built.
    public static void updateUserInfo(UserProfileViewModel userProfileViewModel, String nickname, String birthday, String gender,
            String interests, String sysLanguage, String intro, String profession, String education, String language,
            Integer isInfoComplete, int mask) {
        // Example: a mask of 0x5 sets bits 1 and 4, which clear nickname and gender, so the form
        // carries only the other non-null fields. Bits 0x8, 0x80 and 0x1000 and above are never
        // checked.
        if ((mask & 1) != 0) {
            nickname = null;
        }
        if ((mask & 2) != 0) {
            birthday = null;
        }
        if ((mask & 4) != 0) {
            gender = null;
        }
        if ((mask & 0x10) != 0) {
            interests = null;
        }
        if ((mask & 0x20) != 0) {
            sysLanguage = null;
        }
        if ((mask & 0x40) != 0) {
            intro = null;
        }
        if ((mask & 0x100) != 0) {
            profession = null;
        }
        if ((mask & 0x200) != 0) {
            education = null;
        }
        if ((mask & 0x400) != 0) {
            language = null;
        }
        if ((mask & 0x800) != 0) {
            isInfoComplete = null;
        }
        // Set with setValue on the caller's thread before the form is built and the coroutine
        // launched.
        userProfileViewModel.loading.setValue(Boolean.TRUE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Built alongside the form from the same fields in the same order and handed to the loader
        // with it.
        StringBuilder sb = new StringBuilder();
        if (nickname != null) {
            formBuilder.add(AppHelper.decode("nic(kna)me"), nickname);
            sb.append(AppHelper.decode("nic(kna)me:"));
            MessageLogFilter.appendTexts(sb, nickname, ",");
        }
        if (birthday != null) {
            formBuilder.add(AppHelper.decode("bir(thd)ay"), birthday);
            sb.append(AppHelper.decode("bir(thd)ay:"));
            MessageLogFilter.appendTexts(sb, birthday, ",");
        }
        if (gender != null) {
            formBuilder.add(AppHelper.decode("gen(der"), gender);
            sb.append(AppHelper.decode("gen(der):"));
            MessageLogFilter.appendTexts(sb, gender, ",");
        }
        if (interests != null) {
            formBuilder.add(AppHelper.decode("int(ere)sts"), interests);
            sb.append(AppHelper.decode("int(ere)sts*:"));
            MessageLogFilter.appendTexts(sb, interests, ",");
        }
        if (sysLanguage != null) {
            formBuilder.add(AppHelper.decode("sys(_la)ngu*age"), sysLanguage);
            sb.append(AppHelper.decode("sys(_la)ngu*age+:"));
            MessageLogFilter.appendTexts(sb, sysLanguage, ",");
        }
        if (intro != null) {
            formBuilder.add(AppHelper.decode("int(ro"), intro);
            sb.append(AppHelper.decode("int(ro:"));
            MessageLogFilter.appendTexts(sb, intro, ",");
        }
        if (profession != null) {
            formBuilder.add(AppHelper.decode("pro(fes)sio*n"), profession);
            sb.append(AppHelper.decode("pro(fes)sio*n:"));
            MessageLogFilter.appendTexts(sb, profession, ",");
        }
        if (education != null) {
            formBuilder.add(AppHelper.decode("edu(cat)ion"), education);
            sb.append(AppHelper.decode("edu(cat)ion*:"));
            MessageLogFilter.appendTexts(sb, education, ",");
        }
        if (language != null) {
            formBuilder.add(AppHelper.decode("lan(gua)ge"), language);
            sb.append(AppHelper.decode("lan(gua)ge:"));
            MessageLogFilter.appendTexts(sb, language, ",");
        }
        // Sent as a decimal string; a value of 0 is still sent, because only null is skipped.
        if (isInfoComplete != null) {
            int intValue = isInfoComplete.intValue();
            formBuilder.add(AppHelper.decode("is_(inf)o_c*omp+let,e"), String.valueOf(intValue));
            sb.append(AppHelper.decode("is_(inf)o_c*omp+let,e:"));
            EW.Fv(sb, intValue, ",");
        }
        // The save event goes out before the request is launched, even if no field was added.
        FlagDefaults.INSTANCE.dispatchWithDefaults(new EventRecord(AppHelper.decode("inf(o_s)ave")), false, 3);
        // The builder itself, not a built form, is handed to UserInfoLoader2 together with the
        // summary.
        BuildersKt.launch(AppUtils.getViewModelScope(userProfileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new UserInfoLoader2(formBuilder, userProfileViewModel, sb, null));
    }

    public static void uploadAvatarFile(UserProfileViewModel userProfileViewModel, String str, String str2) {
        String emptyText = AppHelper.decode("");
        // The two file arguments and a decoded empty string are passed to ContentCheckCoroutine in
        // this order, with the view model between them.
        BuildersKt.launch(AppUtils.getViewModelScope(userProfileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ContentCheckCoroutine(str, emptyText, userProfileViewModel, str2, null));
    }

    public final void showError(String str) {
        // A null argument shows the generic network error, while the log line still records the
        // raw argument.
        errorMessage.postValue(str == null ? StatusViews.getStringRes(R.string.net_work_err) : str);
        Logger.INSTANCE.e(AppHelper.decode("Upd(ate)Use*rMo+del"), AppHelper.decode("err(or )msg* = ") + str);
    }

    public final void sendSayHi(String str) {
        // The single id is wrapped in an immutable one-element list for TagSyncCoroutine.
        List<String> userIds = Collections.singletonList(str);
        BuildersKt.launch(AppUtils.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagSyncCoroutine(userIds, this, null));
    }
}
