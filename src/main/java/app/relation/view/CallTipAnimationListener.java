/*
 * Runs when the user-level tip animation starts. It records the call peer's uid in a persisted
 * string set, reveals the count text on the call fragment, and sends an analytics event. The set
 * is read from MMKV, copied into a new HashSet with the uid added, and written back under the same
 * key, so repeated starts for the same user leave one entry. The event carries chat id, target uid
 * and call tag id from the fragment's call arguments, each null when those arguments are missing.
 * The end, cancel and repeat callbacks do nothing.
 */
package app.relation.view;

import android.animation.Animator;
import android.view.View;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.storage.KvStore;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.EmptySet;

/**
 * 提示动画监听器 (动画开始时，记录该用户、显示视图并进行埋点上报)
 */
public final class CallTipAnimationListener implements Animator.AnimatorListener {

    public final UserInfo userInfo;
    public final AnchorVideoCallFragment callHolder;

    public CallTipAnimationListener(UserInfo userInfo, AnchorVideoCallFragment callHolder) {
        this.userInfo = userInfo;
        this.callHolder = callHolder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        String strId = AppHelper.removeMarkers("lev(el_)tip*_sh+ow_,use-r_l.ist");
        // Empty default so a missing key yields an empty set; a null return from decodeStringSet
        // is also replaced by it below.
        Set emptySet = EmptySet.INSTANCE;
        Set<String> strSet = KvStore.mmkv().decodeStringSet(strId, emptySet);
        if (strSet == null) {
            strSet = emptySet;
        }
        // 拿到原集合的副本
        Set<String> newSet = new HashSet<>();
        for (String str : strSet) {
            newSet.add(str);
        }
        // 添加该用户uid
        newSet.add(userInfo.getUid());
        // 保存新集合
        KvStore.mmkv().encode(AppHelper.removeMarkers("lev(el_)tip*_sh+ow_,use-r_l.ist"), newSet);
        // 显示视图
        View countText = callHolder.getCountText();
        if (countText != null) {
            countText.setVisibility(View.VISIBLE);
        }
        // 埋点上报
        String eKey = AppHelper.removeMarkers("vid(eo_)cal*l");
        EventRecord parBuilder = new EventRecord(eKey);
        // Each storeAndReturn call receives parBuilder and key strings, the inner call's return
        // feeding the outer one; the outer call's return becomes the key for the chat id.
        String chatIdKey = CallTextHelper.storeAndReturn("sho(w", parBuilder,
                CallTextHelper.storeAndReturn("use(r_l)eve*l_h+int", parBuilder,
                        AppHelper.removeMarkers("eve(nt_)typ*e"), "eve(nt_)sta*te"), "cha(t_i)d");
        parBuilder.putParam(
                chatIdKey, callHolder.getCallArguments() != null ? callHolder.getCallArguments().chatId : null
        );
        String targetUidKey = AppHelper.removeMarkers("tar(get)_ui*d");
        parBuilder.putParam(
                targetUidKey, callHolder.getCallArguments() != null ? callHolder.getCallArguments().targetUid : null
        );
        String callTagIdKey = AppHelper.removeMarkers("cal(l_t)ag_*id");
        // Stays null unless both the call arguments and their extra info are present.
        String callTagId = null;
        if (callHolder.getCallArguments() != null) {
            CallExtraInfo extraInfo = callHolder.getCallArguments().callExtraInfo;
            if (extraInfo != null) {
                callTagId = extraInfo.getCallTagId();
            }
        }
        parBuilder.putParam(callTagIdKey, callTagId);
        // All params must be put before this point, since the record is handed to
        // dispatchWithDefaults here.
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(parBuilder, false, 3);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
