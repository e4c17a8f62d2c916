/*
 * Handles clicks on a greeting dialog's button in two phases, using the container's visibility as
 * the switch between them. In the first phase it sends the greeting phrase as a one-to-one text
 * message to each listed user when ReviewUtils.isReviewVersion() is false. It then disables the
 * send button, plays one of two success animations and logs a click event. In the second phase a
 * click only dismisses the dialog and logs a different event. All fields are final and set once by
 * the constructor.
 */
package com.alnera.video.vibe.internal.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GreetingData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.LinkedHashMap;
import java.util.Map;
import app.im.ExtensionKeys;
import app.msg.MessageWay;
import app.text.StringDecoder;

public final class GreetingClickListener implements View.OnClickListener {
    public final View container;
    public final GreetingData greeting;
    public final TextView sendButton;
    public final View rootView;
    public final AnimatorSet animatorSet;
    public final View secondaryView;
    public final app.ui6.LtrDialog dialog;

    public GreetingClickListener(View view, GreetingData greetingData, TextView textView, View view2, AnimatorSet animatorSet, View view3, app.ui6.LtrDialog ltrDialog) {
        container = view;
        greeting = greetingData;
        sendButton = textView;
        rootView = view2;
        this.animatorSet = animatorSet;
        secondaryView = view3;
        dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        View view2 = container;
        app.ui6.LtrDialog ltrDialog = dialog;
        // The fade-in further down is what makes later clicks take this branch.
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            // Second-phase click: closes the dialog and logs an event under a different name from
            // the one logged at the end of the first phase.
            ltrDialog.dismiss();
            app.log3.FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(new app.analytics2.EventRecord(StringDecoder.AppHelper.removeMarkers("cli(ck_)gre*eti+ngo,k")), false, 3);
        } else {
            // Messages go out only when isReviewVersion is false; the button and animation steps
            // below run either way.
            if (!app.pelletra.ReviewUtils.isReviewVersion()) {
                GreetingData greetingData = greeting;
                // Each user gets the same phrase; an empty user list sends nothing but still runs
                // the animation.
                for (UserInfo userInfo : greetingData.getUsers()) {
                    String str = userInfo.getUid();
                    String phrase = greetingData.getPhrase();
                    logging.Logger.INSTANCE.debug(StringDecoder.AppHelper.removeMarkers("Gre(eti)ngR*epo+sit,ory"), app.crash.launch.TextBuilders.appendLabeled("acc(oun)t=", new StringBuilder(), str, ",se(ndM)ess*age+=", phrase));
                    IMMessage createTextMessage = MessageBuilder.createTextMessage(str, SessionTypeEnum.P2P, phrase);
                    CustomPushContentProvider customPushContentProvider = NimUIKitImpl.getCustomPushContentProvider();
                    // Push content and payload are applied only when a provider is registered; a
                    // null or empty content string leaves the message's push content as it was.
                    if (customPushContentProvider != null) {
                        String pushContent = customPushContentProvider.getPushContent(createTextMessage);
                        Map<String, Object> pushPayload = customPushContentProvider.getPushPayload(createTextMessage, null);
                        if (pushContent != null && pushContent.length() != 0) {
                            createTextMessage.setPushContent(pushContent);
                        }
                        if (pushPayload != null) {
                            createTextMessage.setPushPayload(pushPayload);
                        }
                    }
                    // Tags the message as coming from a greeting, once as a lazy extension and
                    // once as a plain extension holding the enum's value, before it is reported
                    // and sent.
                    app.upload3.CallAPIImpl.putLazyRemoteExtension(createTextMessage, ExtensionKeys.KeyWay, MessageWay.FromGreeting);
                    app.upload3.CallAPIImpl.putRemoteExtension(createTextMessage, ExtensionKeys.KeyMsgFrom, MessageWay.FromGreeting.getValue());
                    LinkedHashMap linkedHashMap = app.chat.tab.CallReporter.callCache;
                    // The event is dispatched before sendMessage is called, using the message's
                    // session id, type name, uuid and time.
                    app.log3.FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(app.chat.tab.CallReporter.buildMessageEvent(app.user.UserManager.getUid(), createTextMessage.getSessionId(), createTextMessage.getMsgType().name(), MessageWay.FromGreeting, createTextMessage.getUuid(), createTextMessage.getTime()), false, 3);
                    app.chat5.MessageSender.sendMessage(createTextMessage, false, true, null);
                }
            }
            TextView sendButton2 = sendButton;
            // Nothing in this listener re-enables the send button, so it stays disabled after the
            // first-phase click.
            sendButton2.setEnabled(false);
            boolean canUseFeature = app.audio2.ViewTypeChecker.canUseFeature();
            View view3 = rootView;
            // When canUseFeature is false, two views are hidden and a vector animation plays, with
            // a callback that receives the dialog; this path never makes the container visible.
            if (!canUseFeature) {
                // Any exception from the view lookups or playback is ignored, and the click event
                // below is still logged.
                try {
                    View findViewById = view3.findViewById(R.id.nqi);
                    View findViewById2 = view3.findViewById(R.id.nqm);
                    SVGAImageView globalBulletView = (SVGAImageView) view3.findViewById(R.id.nqr);
                    if (findViewById != null) {
                        findViewById.setVisibility(View.INVISIBLE);
                    }
                    if (findViewById2 != null) {
                        findViewById2.setVisibility(View.INVISIBLE);
                    }
                    SVGAImageView globalBullet = globalBulletView;
                    if (globalBullet != null) {
                        globalBullet.startAnimation();
                    }
                    SVGAImageView globalBullet2 = globalBulletView;
                    if (globalBullet2 != null) {
                        globalBullet2.setCallback(new DismissCallbacks(ltrDialog));
                    }
                } catch (Exception ignored) {
                }
            } else {
                AnimatorSet animatorSet2 = animatorSet;
                // Stops the running animator set before the views it animates are changed.
                animatorSet2.pause();
                animatorSet2.cancel();
                final View view4 = secondaryView;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                }
                // Removes every compound drawable from the button.
                sendButton2.setCompoundDrawables(null, null, null, null);
                final View cymbal = view3.findViewById(R.id.n24);
                final View cymbal2 = view3.findViewById(R.id.n21);
                final View cymbal3 = view3.findViewById(R.id.n2c);
                // Each of the three views is shown and pulsed on its own; they are looked up from
                // rootView and passed as they are.
                DialogAnimations.showAndPulse(cymbal);
                DialogAnimations.showAndPulse(cymbal2);
                DialogAnimations.showAndPulse(cymbal3);
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    // The container starts fully transparent and fades to opaque over 200 ms after
                    // an 800 ms delay, so it is fully shown about 1000 ms after the click.
                    view2.setAlpha(0.0f);
                    Animator animator = DialogAnimations.createFadeAnimator(view2, 0.0f, 1.0f, 200L);
                    animator.setStartDelay(800L);
                    animator.start();
                }
                // Posted with the same 800 ms delay as the fade start, with the dialog handed to
                // DialogCancelEnabler.
                sendButton2.postDelayed(new DialogCancelEnabler(ltrDialog), 800L);
            }
            // The first-phase click event is logged on both animation paths, whether or not
            // messages were sent.
            app.log3.FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(new app.analytics2.EventRecord(StringDecoder.AppHelper.removeMarkers("cli(ck_)gre*eti+ng")), false, 3);
        }
    }
}
