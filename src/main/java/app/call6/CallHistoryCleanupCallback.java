/*
 * Request callback for a Void result. Each outcome logs one line and then deletes the stored
 * IMMessage from chatting history through MsgService. The line holds the stored int, channel id,
 * call info, extra info, time and user uid. All three handlers build that line the same way apart
 * from its prefix, using helper appenders that each take the builder, one stored value and a
 * literal. appendAndLog then writes it under one shared tag. Only onSuccess goes on to invoke the
 * stored callback with the session and message.
 */
package app.call6;

import app.audio2.Logger;
import app.message2.ChatMessage;
import app.socket.FieldFormatter2.MessageLogFilter;
import app.text.StringDecoder.AppHelper;

import androidx.appcompat.app.EW;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import logupload.StringAppenders;

public final class CallHistoryCleanupCallback implements RequestCallback<Void> {
    /**
     * Only appended to the log line through EW.Fv, never passed to MsgService or the callback.
     */
    public final int $account;
    public final String $callInfo;
    public final String $channelId;
    public final IMMessage $message;
    public final MsgService $msgService;
    public final ChatMessage $session;
    /**
     * Invoked with $session and $message only on success. onFailed and onException never call it.
     */
    public final Function2<ChatMessage, IMMessage, Unit> $callback;
    /**
     * Boxed and possibly null. It is handed to StringAppenders.appendTime as is.
     */
    public final Long $time;
    public final UserInfo $userInfo;
    /**
     * Appended with StringBuilder.append(Object), so its toString form, or the text null, appears
     * in the log.
     */
    public final CallExtraInfo extraInfo;

    public CallHistoryCleanupCallback(int account, String channelId, String callInfo, CallExtraInfo extraInfo, Long time, UserInfo userInfo, MsgService msgService, IMMessage message, Function2<? super ChatMessage, ? super IMMessage, Unit> callback, ChatMessage session) {
        this.$account = account;
        this.$channelId = channelId;
        this.$callInfo = callInfo;
        this.extraInfo = extraInfo;
        this.$time = time;
        this.$userInfo = userInfo;
        this.$msgService = msgService;
        this.$message = message;
        // Narrowed from the wildcard parameter type, so it can be invoked directly with
        // ChatMessage and IMMessage.
        this.$callback = (Function2<ChatMessage, IMMessage, Unit>) callback;
        this.$session = session;
    }

    @Override
    public final void onSuccess(Void param) {
        Logger logger = Logger.INSTANCE;
        String TAG = AppHelper.removeMarkers("Cal(lCh)atM*sgH+elp,er");
        StringBuilder $this$onSuccess$iv = new StringBuilder();
        $this$onSuccess$iv.append(AppHelper.removeMarkers("sen(dCa)ll *suc+ces,s. -act.ion/ = "));
        EW.Fv($this$onSuccess$iv, this.$account, ", a(cco)unt* = ");
        MessageLogFilter.appendTexts($this$onSuccess$iv, this.$channelId, ", c(han)nel*Id += ");
        MessageLogFilter.appendTexts($this$onSuccess$iv, this.$callInfo, ", c(all)Inf*o =+ ");
        $this$onSuccess$iv.append(this.extraInfo);
        $this$onSuccess$iv.append(AppHelper.removeMarkers(", t(ime) = "));
        StringAppenders.appendTime($this$onSuccess$iv, this.$time, ", u(id )= ");
        UserProperties it = this.$userInfo;
        // A null $userInfo logs a null uid instead of throwing.
        app.logtext.FieldAppender.appendAndLog($this$onSuccess$iv, it == null ? null : it.getUid(), TAG);
        // Deletion comes after logging, so the line is written even if deleteChattingHistory
        // throws. In that case the callback below is not reached.
        this.$msgService.deleteChattingHistory(this.$message);
        // Runs last, after $message has been removed from chatting history.
        this.$callback.invoke(this.$session, this.$message);
    }

    @Override
    public final void onFailed(int code) {
        Logger logger = Logger.INSTANCE;
        String TAG = AppHelper.removeMarkers("Cal(lCh)atM*sgH+elp,er");
        StringBuilder $this$onFailed$iv = new StringBuilder();
        // The failure code goes between the prefix literal and the next literal. The rest of the
        // line is built exactly as in onSuccess.
        format.LogFormatter.appendCode("sen(dCa)ll *fai+l(", $this$onFailed$iv, code, "). (act)ion* = ");
        EW.Fv($this$onFailed$iv, this.$account, ", a(cco)unt* = ");
        MessageLogFilter.appendTexts($this$onFailed$iv, this.$channelId, ", c(han)nel*Id += ");
        MessageLogFilter.appendTexts($this$onFailed$iv, this.$callInfo, ", c(all)Inf*o =+ ");
        $this$onFailed$iv.append(this.extraInfo);
        $this$onFailed$iv.append(AppHelper.removeMarkers(", t(ime) = "));
        StringAppenders.appendTime($this$onFailed$iv, this.$time, ", u(id )= ");
        UserProperties it = this.$userInfo;
        app.logtext.FieldAppender.appendAndLog($this$onFailed$iv, it == null ? null : it.getUid(), TAG);
        // Same deletion as onSuccess, with no callback afterwards.
        this.$msgService.deleteChattingHistory(this.$message);
    }

    @Override
    public final void onException(Throwable exception) {
        Logger logger = Logger.INSTANCE;
        String TAG = AppHelper.removeMarkers("Cal(lCh)atM*sgH+elp,er");
        StringBuilder $this$onException$iv = new StringBuilder();
        $this$onException$iv.append(AppHelper.removeMarkers("sen(dCa)ll *exc+ept,ion-("));
        // A null exception, or one with a null message, is appended as null without throwing.
        MessageLogFilter.appendTexts($this$onException$iv, exception == null ? null : exception.getMessage(), "). (act)ion* = ");
        EW.Fv($this$onException$iv, this.$account, ", a(cco)unt* = ");
        MessageLogFilter.appendTexts($this$onException$iv, this.$channelId, ", c(han)nel*Id += ");
        MessageLogFilter.appendTexts($this$onException$iv, this.$callInfo, ", c(all)Inf*o =+ ");
        $this$onException$iv.append(this.extraInfo);
        $this$onException$iv.append(AppHelper.removeMarkers(", t(ime) = "));
        StringAppenders.appendTime($this$onException$iv, this.$time, ", u(id )= ");
        UserProperties it = this.$userInfo;
        app.logtext.FieldAppender.appendAndLog($this$onException$iv, it == null ? null : it.getUid(), TAG);
        // The message is deleted here too, and the callback is still left uncalled.
        this.$msgService.deleteChattingHistory(this.$message);
    }
}
