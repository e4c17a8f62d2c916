/*
 * Concrete chat input bar built on ChatInputPanel2. It routes clicks on the send, more and emoji
 * buttons back to itself, and it starts a coroutine in the supplied lifecycle scope that observes
 * the chat UI state. The reply mode passed to bindUser decides whether the whole input row is
 * shown or removed. The picture action logs an analytics event and reports the click before it
 * checks permission. Lifecycle callbacks write debug logs, and destroy also cancels any animator
 * that has been set.
 */
package app.chat.input;

import android.animation.AnimatorSet;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.call3.ChatMessage;
import app.chat.media.MediaItemViewHolder;
import app.chat.tab.CallReporter;
import app.chat4.ChatUiState;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.ui11.DispatchRunnable2;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ChatInputPanel extends ChatInputPanel2 {
    /**
     * Created once per panel and returned by getShowKeyboardTask, so every request gets this same
     * instance.
     */
    public final DispatchRunnable2 hideRunnable;
    /**
     * Not set in this class; onDestroy cancels it only if something has set it.
     */
    public AnimatorSet animator;

    public ChatInputPanel(View rootView, LifecycleCoroutineScope lifecycleOwner, Container container, Function0 onSend, Function2 onEvent, Function1 onMessage, Function0 onReset, ActionListener listener, MediaItemViewHolder mediaHolder, MessageListPanelEx panel, StateFlow<ChatUiState> uiState) {
        super(rootView, lifecycleOwner, container, onSend, onEvent, onMessage, onReset, listener, mediaHolder, panel, uiState);
        this.hideRunnable = new DispatchRunnable2(this, 11);

        // Each button may be absent from the layout, hence the null checks; the buttons that are
        // present report their clicks to this panel.
        View sendBtn = this.getSendButton();
        if (sendBtn != null) {
            sendBtn.setOnClickListener(this);
        }

        View moreBtn = this.getMoreButton();
        if (moreBtn != null) {
            moreBtn.setOnClickListener(this);
        }

        View emojiBtn = this.getEmojiButton();
        if (emojiBtn != null) {
            emojiBtn.setOnClickListener(this);
        }

        // The observer runs in the given lifecycle scope, so it ends when that scope is cancelled;
        // it is given the state flow and this panel.
        BuildersKt.launch(lifecycleOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiStateObserver(uiState, this, null));
    }

    @Override
    public final boolean isShown(boolean show) {
        View emojiPanel = this.getEmoticonPicker();
        boolean isVisible = emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE;
        scheduleKeyboardShow(show);
        return isVisible;
    }

    @Override
    public final void openMoreMenu() {
        // The event is logged first; its parameter value comes from the CallReporter cache and
        // falls back to a fixed string when there is no entry.
        EventRecord record = new EventRecord(AppHelper.removeMarkers("inb(ox_)try*_se+nd_,pic"));
        String fromKey = AppHelper.removeMarkers("fro(m");
        LinkedHashMap cacheMap = CallReporter.callCache;
        String userCacheFrom = CallReporter.getCache(AppHelper.removeMarkers("use(r_c)hat*tin+g_e,ntr-anc.e"));
        if (userCacheFrom == null) {
            userCacheFrom = AppHelper.removeMarkers("");
        }
        record.putParam(fromKey, userCacheFrom);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);

        // The click is reported even when permission is refused, because reporting comes before
        // checkPermission.
        this.getClickTracker().report(ActivityStateTracker.CLICK_PICTURE);
        if (checkPermission(ChatMessage.Image)) {
            // The gallery (camera off) opens only when checkPermission passes.
            this.getSessionDraft().openPicker(false);
        }
    }

    @Override
    public final void updateUserInfo(UserInfo userInfo) {
    }

    /**
     * Ignores the user and the reply mode. It only hides the media helper's click target.
     */
    @Override
    public final void bindUserWithCallback(UserInfo userInfo, boolean flag, ChatMode actionReply) {
        this.getHelper().setClickTargetVisible(false);
    }

    @Override
    public final void onInputReady() {
        hideEmoticonPanel();

        View editTextView = this.getEditText();
        if (editTextView != null) {
            editTextView.setVisibility(View.VISIBLE);
        }

        View sendBtn = this.getSendButton();
        if (sendBtn != null) {
            sendBtn.setVisibility(View.VISIBLE);
        }

        if (this.getCanSend()) {
            this.getMainHandler().postDelayed(getHideKeyboardRunnable(), 200L);
        }
    }

    @Override
    public final Runnable getShowKeyboardTask() {
        return this.hideRunnable;
    }

    @Override
    public final void bindUser(UserInfo userInfo, boolean flag, ChatMode actionReply) {
        ChatMode onlyReceive = ChatMode.OnlyReceive;

        View voiceBtn, sendBtn2, editTextView, moreBtn, emojiBtn;

        voiceBtn = this.getVoiceButton();
        sendBtn2 = this.getSendButton();
        editTextView = this.getEditText();
        moreBtn = this.getMoreButton();
        emojiBtn = this.getEmojiButton();

        if (actionReply == onlyReceive) {
            if (voiceBtn != null) {
                voiceBtn.setVisibility(View.GONE);
            }

            if (sendBtn2 != null) {
                sendBtn2.setVisibility(View.GONE);
            }

            if (editTextView != null) {
                editTextView.setVisibility(View.GONE);
            }

            if (moreBtn != null) {
                moreBtn.setVisibility(View.GONE);
            }

            if (emojiBtn != null) {
                emojiBtn.setVisibility(View.GONE);
            }
        } else {
            if (voiceBtn != null) {
                voiceBtn.setVisibility(View.VISIBLE);
            }

            if (sendBtn2 != null) {
                sendBtn2.setVisibility(View.VISIBLE);
            }

            if (editTextView != null) {
                editTextView.setVisibility(View.VISIBLE);
            }

            if (moreBtn != null) {
                moreBtn.setVisibility(View.VISIBLE);
            }

            if (emojiBtn != null) {
                emojiBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void setUserState(boolean showGreetingMsg, UserInfo userInfo) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);

        AppLogger.ErrorLogger.debug(
                AppHelper.removeMarkers("Liv(eDi)alo*gCh+atI,npu-tPa.nel"),
                AppHelper.removeMarkers("onD(est)roy* ca+ll")
        );

        AnimatorSet animSet = this.animator;
        if (animSet != null) {
            animSet.cancel();
        }
    }

    @Override
    public final void onPause() {
        AppLogger errorLogger = AppLogger.ErrorLogger;
        String tag = AppHelper.removeMarkers("Liv(eDi)alo*gCh+atI,npu-tPa.nel");
        errorLogger.debug(tag, AppHelper.removeMarkers("onP(aus)e c*all"));
    }

    @Override
    public final void onResume() {
        AppLogger errorLogger = AppLogger.ErrorLogger;
        String tag = AppHelper.removeMarkers("Liv(eDi)alo*gCh+atI,npu-tPa.nel");
        errorLogger.debug(tag, AppHelper.removeMarkers("onR(esu)me *cal+l"));
    }
}
