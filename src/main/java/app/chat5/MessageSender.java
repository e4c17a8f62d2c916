/*
 * Sends an IM message through the NIM message service and reports the outcome to the optional
 * caller callback, the app log and diagnostics. sendMessage may first add an origin extension,
 * then attaches a RequestCallback to the future that the service returns. When either the service
 * or the future is null, nothing is sent and no callback fires. Failures also go through
 * handleSendError, and diagnostics come from logSendResult.
 */
package app.chat5;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.call6.CallMessageSender;
import app.coroutine.intrinsics.CommonUtils;
import app.storage.DiagnosticsReporter;
import app.text.StringDecoder;
import app.upload3.CallAPIImpl;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.NimHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.Lazy;

import app.im.ExtensionKeys;
import app.msg.MessageWay;

import app.log.LogFormatter;

public final class MessageSender {

    /**
     * z is passed straight to MsgService.sendMessage. z2 asks for the KeyFrom extension to be set
     * to MessageWay.FromSayHi, which is skipped when CommonUtils.isInterviewee() is true.
     */
    public static final void sendMessage(final IMMessage iMMessage, boolean z, boolean z2, final MessageSendCallback messageSendCallback) {
        if (z2 && !CommonUtils.isInterviewee()) {
            CallAPIImpl.putLazyRemoteExtension(iMMessage, ExtensionKeys.KeyFrom, MessageWay.FromSayHi);
        }
        MsgService msgService = NimHelper.msgService();
        if (msgService != null) {
            InvocationFuture<Void> sendMessage = msgService.sendMessage(iMMessage, z);
            if (sendMessage != null) {
                sendMessage.setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onFailed(int i) {
                        // On failure the toast check runs first, then the caller is notified, then
                        // the code is logged and reported to diagnostics.
                        handleSendError(i);
                        MessageSendCallback callback = messageSendCallback;
                        if (callback != null) {
                            callback.onFailed(i);
                        }
                        Logger instance = Logger.INSTANCE;
                        Logger.info(StringDecoder.removeMarkers("sen(dNi)mMs*g"), StringDecoder.removeMarkers("mes(sag)e s*end+ fa,ile-d, .cod/e: ") + i);
                        String formatWithCode = LogFormatter.formatWithCode("err(or )cod*e: ", new StringBuilder(), i);
                        logSendResult(iMMessage, formatWithCode, i);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        IMMessage message = iMMessage;
                        MessageSendCallback callback = messageSendCallback;
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                        Logger instance = Logger.INSTANCE;
                        Logger.info(StringDecoder.removeMarkers("sen(dNi)mMs*g"), StringDecoder.removeMarkers("mes(sag)e s*end+ su,cce-ss"));
                        // A success is reported to diagnostics with code 0.
                        logSendResult(message, StringDecoder.removeMarkers(""), 0);
                    }

                    @Override
                    public void onException(Throwable th) {
                        Logger instance = Logger.INSTANCE;
                        Logger.info(StringDecoder.removeMarkers("sen(dNi)mMs*g"), StringDecoder.removeMarkers("mes(sag)e s*end+ ex,cep-tio.n: ") + th);
                        CallMessageSender callMessageSender = CallMessageSender.INSTANCE;
                        CallMessageSender.onDbNotOpened(th.getMessage());
                        MessageSendCallback callback = messageSendCallback;
                        if (callback != null) {
                            // An exception reaches the caller as ResponseCode.RES_EXCEPTION.
                            // Unlike a failure, it does not go through logSendResult or
                            // handleSendError.
                            callback.onFailed(ResponseCode.RES_EXCEPTION);
                        }
                    }
                });
            }
        }
    }

    public static final void handleSendError(int i) {
        // Code 408 is the only one that produces a user-visible toast; every other code returns
        // without doing anything.
        if (i != 408) {
            return;
        }
        Lazy lazyValue = ToastUtils.mainLooper;
        ToastUtils.showShortToast(ResourceUtils.getString(R.string.fva));
    }

    public static final void logSendResult(IMMessage iMMessage, String str, int i) {
        String str2;
        // Only text, image and audio messages are reported. A null type, or any other type whose
        // mapping entry is 0, returns without a report. For example, a failed image send with code
        // 408 maps to 2 and is reported with 408 and the image label.
        MsgTypeEnum msgType = iMMessage.getMsgType();
        if (msgType != null) {
            int i2 = WhenMappings.$EnumSwitchMapping$0[msgType.ordinal()];
            if (i2 == 1) {
                str2 = StringDecoder.removeMarkers("Tex(t");
            } else if (i2 == 2) {
                str2 = StringDecoder.removeMarkers("Ima(ge");
            } else if (i2 == 3) {
                str2 = StringDecoder.removeMarkers("Aud(io");
            } else {
                return;
            }
            DiagnosticsReporter.reportMessage(i, str2, str);
        }
    }

    /**
     * Maps MsgTypeEnum ordinals to the small case numbers used in logSendResult. Each lookup sits
     * in its own try, so the table still loads if one of those enum constants is absent at
     * runtime.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[MsgTypeEnum.values().length];
            try {
                mapping[MsgTypeEnum.text.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[MsgTypeEnum.image.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[MsgTypeEnum.audio.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
