/*
 * Shows a monthly-card dialog for a VipCardModel as one GlobalDialogQueue step and returns a
 * Boolean through a cancellable continuation. With no monthly card it completes with false and
 * shows nothing. Otherwise it inflates the layout, fills the titles and award grid, styles the
 * views by card type and wires the close and action buttons. It also links dialog dismissal with
 * coroutine cancellation. Afterwards it may launch a calendar-reminder coroutine, a step that runs
 * whether or not the dialog was shown.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GlobalSwitchConfig;
import com.alnera.video.vibe.lib_commons.model.MonthlyCardList;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;
import com.alnera.video.vibe.lib_commons.model.VipCardModel;
import com.alnera.video.vibe.lib_commons.widget.list.WrapGridLayoutManager;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;
import app.text.StringDecoder;

public final class MonthlyCardDialogFunction implements GlobalDialogQueue.DialogShower {
    /**
     * Stateless singleton; each call to show builds its own dialog and continuation.
     */
    public static final MonthlyCardDialogFunction INSTANCE = new MonthlyCardDialogFunction();

    @Override
    public final Object show(FragmentActivity fragmentActivity, Object obj, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        String str;
        String str2;
        GlobalSwitchConfig switchConfig;
        VipCardModel vipCardModel = (VipCardModel) obj;
        // Wraps the caller's intercepted continuation in resume mode 1 and initialises
        // cancellability before any resume or handler, as suspendCancellableCoroutine does.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        MonthlyCardList monthlyCard = vipCardModel.getMonthlyCard();
        boolean z = false;
        if (monthlyCard == null) {
            // The isActive check guards against resuming twice, which would throw.
            if (cancellableContinuation.isActive()) {
                cancellableContinuation.resumeWith(Boolean.valueOf(z));
            }
            // Because the continuation has already resumed, getResult returns false at once and
            // the caller does not suspend.
            Object result = cancellableContinuation.getResult();
            return result;
        }
        String mainTitle = vipCardModel.getMainTitle();
        // Missing titles fall back to a decoded constant, so str and str2 are never null.
        if (mainTitle != null) {
            str = mainTitle;
        } else {
            str = StringDecoder.AppHelper.removeMarkers("");
        }
        String subTitle = vipCardModel.getSubTitle();
        if (subTitle != null) {
            str2 = subTitle;
        } else {
            str2 = StringDecoder.AppHelper.removeMarkers("");
        }
        FragmentActivity fragmentActivity2 = fragmentActivity;
        View inflate = LayoutInflaterHolder.get(fragmentActivity2).inflate(R.layout.dcq, null);
        TextView textView = (TextView) inflate.findViewById(R.id.g1c);
        TextView textView2 = (TextView) inflate.findViewById(R.id.g7d);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.oda);
        TextView textView3 = (TextView) inflate.findViewById(R.id.go8);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.o0v);
        View findViewById = inflate.findViewById(R.id.gxh);
        TextView textView4 = (TextView) inflate.findViewById(R.id.g4p);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.nr5);
        app.ui6.LtrDialog createCustomDialog$default = app.audio2.DialogFactory.createCustomDialog(fragmentActivity, inflate, false, false, false, false, false, false, 0.0f, 508);
        createCustomDialog$default.setCanceledOnTouchOutside(true);
        // The main title replaces the layout's text only when it is non-empty.
        if (str.length() > 0) {
            textView.setText(str);
        }
        // The subtitle view is shown only for a non-empty subtitle, and in that case the award
        // grid and the textView3 text are hidden.
        app.storage.AppUtils.setVisible(textView2, str2.length() > 0);
        textView2.setText(str2);
        if (str2.length() > 0) {
            app.ui.util.ViewUtils.hide(recyclerView);
            app.ui.util.ViewUtils.hide(textView3);
        }
        app.ui.adapter.MonthlyCardAwardAdapter monthlyCardAwardAdapter = new app.ui.adapter.MonthlyCardAwardAdapter(fragmentActivity2, monthlyCard);
        // Columns are capped at 3, so 2 awards give 2 columns and 5 awards give 3.
        int size = monthlyCard.getTodayAwardList().size();
        if (size > 2) {
            size = 3;
        }
        recyclerView.setLayoutManager(new WrapGridLayoutManager(fragmentActivity2, size, 1, false, false));
        recyclerView.setAdapter(monthlyCardAwardAdapter);
        String vip_icon = monthlyCard.getCardType();
        // hashCode picks the case and equals confirms it; a hash collision or an unknown card type
        // gets the same default styling as each else branch.
        switch (vip_icon.hashCode()) {
            case -1160978874:
                if (vip_icon.equals(StringDecoder.AppHelper.removeMarkers("sup(er_)mon*thl+y_c,ard"))) {
                    imageView.setImageResource(R.mipmap.i6j);
                    findViewById.setBackgroundResource(R.mipmap.st5);
                    textView4.setBackgroundResource(R.drawable.jvr);
                    textView4.setTextColor(fragmentActivity.getColor(R.color.ct7));
                    textView3.setTextColor(fragmentActivity.getColor(R.color.cvo));
                    textView.setTextColor(fragmentActivity.getColor(R.color.cqh));
                    textView2.setTextColor(fragmentActivity.getColor(R.color.cvo));
                    break;
                } else {
                    imageView.setImageResource(R.mipmap.i6s);
                    findViewById.setBackgroundResource(R.mipmap.sth);
                    textView4.setBackgroundResource(R.drawable.jvi);
                    textView4.setTextColor(fragmentActivity.getColor(R.color.csc));
                    textView3.setTextColor(fragmentActivity.getColor(R.color.cir));
                    textView.setTextColor(fragmentActivity.getColor(R.color.crc));
                    textView2.setTextColor(fragmentActivity.getColor(R.color.cir));
                    break;
                }
            case 517847028:
                if (vip_icon.equals(StringDecoder.AppHelper.removeMarkers("lux(ury)_mo*nth+ly_,car-d"))) {
                    imageView.setImageResource(R.mipmap.i6t);
                    findViewById.setBackgroundResource(R.mipmap.st8);
                    textView3.setTextColor(fragmentActivity.getColor(R.color.cr3));
                    textView4.setBackgroundResource(R.drawable.jvm);
                    textView4.setTextColor(fragmentActivity.getColor(R.color.cay));
                    textView.setTextColor(fragmentActivity.getColor(R.color.cij));
                    textView2.setTextColor(fragmentActivity.getColor(R.color.cr3));
                    break;
                } else {
                    imageView.setImageResource(R.mipmap.i6s);
                    findViewById.setBackgroundResource(R.mipmap.sth);
                    textView4.setBackgroundResource(R.drawable.jvi);
                    textView4.setTextColor(fragmentActivity.getColor(R.color.csc));
                    textView3.setTextColor(fragmentActivity.getColor(R.color.cir));
                    textView.setTextColor(fragmentActivity.getColor(R.color.crc));
                    textView2.setTextColor(fragmentActivity.getColor(R.color.cir));
                    break;
                }
            // Only this card type also sets the main title from a string resource, overriding the
            // title set above.
            case 1141373529:
                if (vip_icon.equals(StringDecoder.AppHelper.removeMarkers("new(_us)er_*wee+kly,_ca-rd"))) {
                    textView.setText(app.audio2.ResourceUtils.getString3(R.string.v0s));
                    imageView.setImageResource(R.mipmap.i6a);
                    findViewById.setBackgroundResource(R.mipmap.stc);
                    textView4.setBackgroundResource(R.drawable.jvn);
                    textView4.setTextColor(fragmentActivity.getColor(R.color.cn5));
                    textView3.setTextColor(fragmentActivity.getColor(R.color.cjc));
                    textView.setTextColor(fragmentActivity.getColor(R.color.cvu));
                    textView2.setTextColor(fragmentActivity.getColor(R.color.cvu));
                    break;
                } else {
                    imageView.setImageResource(R.mipmap.i6s);
                    findViewById.setBackgroundResource(R.mipmap.sth);
                    textView4.setBackgroundResource(R.drawable.jvi);
                    textView4.setTextColor(fragmentActivity.getColor(R.color.csc));
                    textView3.setTextColor(fragmentActivity.getColor(R.color.cir));
                    textView.setTextColor(fragmentActivity.getColor(R.color.crc));
                    textView2.setTextColor(fragmentActivity.getColor(R.color.cir));
                    break;
                }
            default:
                imageView.setImageResource(R.mipmap.i6s);
                findViewById.setBackgroundResource(R.mipmap.sth);
                textView4.setBackgroundResource(R.drawable.jvi);
                textView4.setTextColor(fragmentActivity.getColor(R.color.csc));
                textView3.setTextColor(fragmentActivity.getColor(R.color.cir));
                textView.setTextColor(fragmentActivity.getColor(R.color.crc));
                textView2.setTextColor(fragmentActivity.getColor(R.color.cir));
                break;
        }
        // imageView2 closes the dialog, and textView4 runs the deep-link handler with the card,
        // the activity and the dialog.
        app.audio2.ClickListeners.setClickListener(imageView2, new DialogDismissOnClick(createCustomDialog$default));
        app.audio2.ClickListeners.setClickListener(textView4, new DeepLinkClickHandler(monthlyCard, fragmentActivity, createCustomDialog$default));
        // Links the two lifetimes: the dismiss listener is given the continuation, and the
        // cancellation handler is given the dialog.
        createCustomDialog$default.setOnDismissListener(new ContinuationDismissListener(cancellableContinuation));
        cancellableContinuation.invokeOnCancellation(new DialogDismissOnError(createCustomDialog$default));
        // For a destroyed activity, show is skipped and the call completes with false instead,
        // because an unshown dialog produces no dismiss event to resume the caller.
        if (!app.storage.ActivityUtils.isActivityDestroyed(fragmentActivity)) {
            createCustomDialog$default.show();
        } else {
            if (cancellableContinuation.isActive()) {
                cancellableContinuation.resumeWith(Boolean.valueOf(false));
            }
        }
        app.storage.KvStore kvStore = app.storage.KvStore.instance;
        String str3 = StringDecoder.AppHelper.removeMarkers("key(_vi)p_c*rea+te_,tim-e");
        // A stored value of 0 means no timestamp. This check and the two below all log the same
        // error and skip the reminder.
        long longOr = app.storage.KvStore.getLongOr(str3, 0L);
        if (longOr == 0) {
            logging.Logger.INSTANCE.error(StringDecoder.AppHelper.removeMarkers("xhs(-Us)erD*ial+og"), StringDecoder.AppHelper.removeMarkers("tim(e e)rro*r o+r v,ip -rem.ind/ di0sab1le"));
        } else {
            UserConfigData userConfig = app.audio2.UserConfigStore.getUserConfig();
            if (userConfig == null) {
                logging.Logger.INSTANCE.error(StringDecoder.AppHelper.removeMarkers("xhs(-Us)erD*ial+og"), StringDecoder.AppHelper.removeMarkers("tim(e e)rro*r o+r v,ip -rem.ind/ di0sab1le"));
            } else if ((switchConfig = userConfig.getSwitchConfig()) == null || switchConfig.getVipRemind() != 1) {
                logging.Logger.INSTANCE.error(StringDecoder.AppHelper.removeMarkers("xhs(-Us)erD*ial+og"), StringDecoder.AppHelper.removeMarkers("tim(e e)rro*r o+r v,ip -rem.ind/ di0sab1le"));
            } else {
                // Whole days since the VIP record was created
                long currentTimeMillis = (System.currentTimeMillis() - longOr) / 86400000L;
                String formattedString = app.audio2.ResourceUtils.getFormattedString(R.string.fzd, app.audio2.ResourceUtils.getString3(R.string.ie6));
                // Launched on the activity's lifecycle scope on the main dispatcher, so it is
                // cancelled when the activity is destroyed. It receives the message, the whole-day
                // count (36 hours elapsed gives 129600000 / 86400000 = 1) and the card.
                BuildersKt.launch(LifecycleKt.getCoroutineScope(fragmentActivity.getLifecycle()), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CreateCalendarCoroutine(formattedString, currentTimeMillis, monthlyCard, null));
            }
        }
        // Usually the suspended marker, since the dialog is still open; it is the Boolean only
        // when the destroyed-activity path has already resumed.
        Object result2 = cancellableContinuation.getResult();
        return result2;
    }
}
