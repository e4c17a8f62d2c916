/*
 * Routes clicks from several screens to one listener class. The constructor stores a target object
 * and an integer selector, and onClick casts the target to the type that selector expects and runs
 * that branch. The branches show a settings message dialog, close a search screen, submit KYC name
 * and email into a pending payment, store typed language text, log and close a coin payment
 * dialog, or post a chat back-press event. The caller must pair the selector with a matching
 * target, since nothing checks the cast before the click.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.SearchFragment;
import app.kyc.KycActivity;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.lifecycle4.PayCommand;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.lifecycle4.PayTask;
import app.support.ConfigHolder;
import app.support.DiskCache;
import app.support.Logger;
import app.storage.KvStore;
import app.audio2.ToastUtils;
import app.text.AppHelper;
import pay.dialog.PayCoinDialog;
import chat.GroupChatFragment;
import app.eventbus.EventBus;
import app.chat.events.NavigationEvent;
import analytics2.EventLogger;
import app.dialog5.MessageDialogs;
import app.analytics3.EventTracker;
import com.base.paysdk.pay.model.PayOrder;
import com.google.android.material.textfield.TextInputLayout;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.text.StringsKt;

/**
 * View.OnClickListener whose click action is selected by {@code kind}; the captured
 * object is the screen, dialog or view the action works on.
 */
public final class DialogClickHandler implements View.OnClickListener {
    /**
     * No branch matches 5, so a click with 5 or any other unlisted value does nothing.
     */
    public final int kind;
    /**
     * Has no declared type beyond Object; each branch of onClick casts it to the type its kind
     * expects, so a mismatched pair fails with ClassCastException only when the view is clicked.
     */
    public final Object host;

    /**
     * The arguments come target first, then selector, which is the reverse of the field order.
     */
    public DialogClickHandler(Object cap, int kind) {
        this.kind = kind;
        this.host = cap;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        case 0: {
            // The dialog takes its title from a string resource and its colour from a colour
            // resource, and its action is an OpenSettingAction bound to the same fragment; the
            // null arguments leave the remaining slots unset.
            AccountSettingsFragment fragment = (AccountSettingsFragment) host;
            String titleText = fragment.getString(R.string.f5w);
            int logoutColor = fragment.getColor(R.color.atj);
            MessageDialogs.showMessageDialog(fragment, titleText, null,
                    new OpenSettingAction(fragment), logoutColor, null, null, null, 992);
            return;
        }

        case 1: {
            SearchFragment fragment = (SearchFragment) host;
            fragment.finish();
            return;
        }

        // Name and email are each read twice: first raw, for the debug log, where a missing layout
        // or EditText prints as null, and then again as trimmed strings for the payment.
        case 2: {
            KycActivity kycActivity = (KycActivity) host;
            TextInputLayout inputLayout = kycActivity.inputLayout;
            EditText nameEdit;
            Editable nameText;
            if (inputLayout != null && (nameEdit = inputLayout.getEditText()) != null) {
                nameText = nameEdit.getText();
            } else {
                nameText = null;
            }
            TextInputLayout emailLayout = kycActivity.emailLayout;
            EditText emailEdit;
            Editable emailText;
            if (emailLayout != null && (emailEdit = emailLayout.getEditText()) != null) {
                emailText = emailEdit.getText();
            } else {
                emailText = null;
            }
            Logger.logDebug(KycActivity.tag, "name is " + nameText + " and email is " + emailText);
            TextInputLayout nameField = kycActivity.inputLayout;
            EditText nameFieldEdit;
            Editable nameInput;
            if (nameField != null && (nameFieldEdit = nameField.getEditText()) != null) {
                nameInput = nameFieldEdit.getText();
            } else {
                nameInput = null;
            }
            String name = StringsKt.trim(String.valueOf(nameInput)).toString();
            Object emailInput = null;
            TextInputLayout emailField = kycActivity.emailLayout;
            if (emailField != null) {
                EditText emailFieldEdit = emailField.getEditText();
                if (emailFieldEdit != null) {
                    emailInput = emailFieldEdit.getText();
                }
            }
            String email = StringsKt.trim(String.valueOf(emailInput)).toString();
            PayCommand command = ConfigHolder.INSTANCE.config;
            if (command != null) {
                PayTask task = (PayTask) command;
                Logger.logDebug(PayManager.logger, AppHelper.removeMarkers("fin(ish) KY*C i+npu,t"));
                Activity activity = (Activity) task.activityRef.get();
                PayManager manager = task.manager;
                // The activity is held through activityRef, so it can be gone by now; in that case
                // the manager reports an error and no payment starts.
                if (activity == null) {
                    manager.showError(AppHelper.removeMarkers("act( is) nu*ll"));
                } else {
                    Context applicationContext = PaySdk.getApplication().getApplicationContext();
                    PayOrder order = task.order;
                    // The analytics event is sent only when both the order and the application
                    // context are present; an empty phone number is replaced before logging.
                    if (order != null && applicationContext != null) {
                        String orderText = order.getPhoneNumber();
                        String orderTextOrEmpty = TextUtils.isEmpty(orderText) ? AppHelper.removeMarkers("") : orderText;
                        EventLogger.getInstance()
                                .log2(applicationContext, AppHelper.removeMarkers("kyc(_fi)nis*h"), order.getUid(),
                                AppHelper.removeMarkers("gam(e_p)ay_*mid"), order.getMid(), AppHelper.removeMarkers("m_o(rde)r_i*d"),
                                order.getOrderId(), AppHelper.removeMarkers("uid"), order.getUid(), AppHelper.removeMarkers("amo(unt"), order.getPayAmount(),
                                AppHelper.removeMarkers("uni(t"), order.getUnit(), AppHelper.removeMarkers("pho(ne"), orderTextOrEmpty,
                                AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(), AppHelper.removeMarkers("pay(_ch)ann*el"), task.orderKey,
                                AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(), AppHelper.removeMarkers("ord(er_)nam*e"), order.getOrderName(),
                                AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                                AppHelper.removeMarkers("use(r_n)ame"), name, AppHelper.removeMarkers("ema(il"), email);
                    }
                    // Name and email are stored on disk under keys built from the order, then
                    // copied onto the order itself before startPay, so the payment call sees the
                    // submitted values.
                    DiskCache.get(PaySdk.getApplication())
                            .put(PayManager.buildOrderKey(order, AppHelper.removeMarkers("kyc(_na)me_*key")), name);
                    DiskCache.get(PaySdk.getApplication())
                            .put(PayManager.buildOrderKey(order, AppHelper.removeMarkers("kyc(_em)ail*_ke+y")), email);
                    order.setUserName(name);
                    order.setEmail(email);
                    manager.startPay(task.payType, activity, order, task.requestCode);
                }
            }
            // The KYC screen finishes in every case, whether the payment started, reported an
            // error or had no pending command.
            kycActivity.finish();
            return;
        }

        // The raw text is stored without trimming, so an empty field stores an empty value; the
        // toast then appends the same text to its message.
        case 3: {
            EditText editText = (EditText) host;
            String input = editText.getText().toString();
            KvStore.putValue(input, AppHelper.removeMarkers("lan"));
            ToastUtils.showText(AppHelper.removeMarkers("set( la)ngu*age+:").concat(input));
            return;
        }

        case 4: {
            // The close is logged with the scene name and request id before handleClose runs.
            // getScene must not return null, because name() is called on it.
            PayCoinDialog coinDialog = (PayCoinDialog) host;
            EventScene scene = coinDialog.getScene();
            String sceneName = scene.name();
            String requestId = coinDialog.getRequestId();
            EventTracker.logPayAction(
                    AppHelper.removeMarkers("pay(_wi)ndo*w"),
                    AppHelper.removeMarkers("pay(_wi)ndo*w_c+los,e"),
                    sceneName,
                    null, null, null, null, null, null,
                    AppHelper.removeMarkers("typ(e_c)oin"),
                    null, null, requestId, null, null,
                    AppHelper.removeMarkers("coi(n_p)age"),
                    null, null, null, null, null, null, null, null,
                    16739832);
            coinDialog.handleClose();
            return;
        }

        case 6: {
            // The fragment does not pop itself; it posts a back-press event carrying the chat
            // screen type and session id from its view model, and subscribers to the bus act on
            // it.
            GroupChatFragment fragment = (GroupChatFragment) host;
            EventBus.post(new NavigationEvent.BackPressEvent(fragment.getViewModel().getChatScreenType(), fragment.getViewModel().getSessionId()));
            return;
        }

        // Kind 5 and every unlisted kind, a PictureSelector dialog click that the app does not
        // build, stand in the kept-out Ui11LibraryInternals.java.
        }
    }
}
