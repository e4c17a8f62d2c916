/*
 * Coroutine body that asks DialogRemover to remove the campaign dialog whose pop id comes from the
 * fragment's command, then logs whether the removal succeeded. It is a two-state machine: state 0
 * reads the id and starts the suspending call, and state 1 resumes with that call's result. The id
 * is kept in commandName across the suspension. create builds a fresh instance on the same
 * fragment, and invoke runs it from state 0.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CommonCampaignDialogCmd;
import kotlin.coroutines.Continuation;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import logging.LogAppender;
import app.user.DialogRemover;
import app.net4.BaseResponse;
import app.text.AppHelper;
import logging.Logger;

public final class RemoveDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public String commandName;
    /**
     * 0 before the first run and 1 while waiting on removeDialogs. Any other value on resume
     * throws IllegalStateException.
     */
    public int state;
    public final CampaignDialogFragment repository;

    public RemoveDialogCoroutine(CampaignDialogFragment repository, Continuation clazz) {
        super(2, clazz);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String popId;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            popId = this.commandName;
            ResultKt.throwOnFailure(obj);
            // The resumed value is unboxed by ResultBox before the checks below, which treat it as
            // either a Result.Failure or a BaseResponse.
            obj = ResultBox.unbox(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            int offset = CampaignDialogFragment.DEFAULT_OFFSET;
            CommonCampaignDialogCmd cmd = repository.getCommand();
            if (cmd != null) {
                popId = cmd.getPopId();
            } else {
                popId = null;
            }
            // A missing command or pop id falls back to a marker-stripped literal, so the removal
            // call still runs.
            if (popId == null) {
                popId = AppHelper.removeMarkers("");
            }
            DialogRemover dialogRemoverInstance = DialogRemover.INSTANCE;
            // The id and the next state are stored before the call. If the call suspends, this
            // object is resumed later in state 1 and reads popId back from commandName.
            this.commandName = popId;
            this.state = 1;
            obj = dialogRemoverInstance.removeDialogs(new String[]{popId}, this);
            if (obj == suspended) {
                return suspended;
            }
        }
        String tag = AppHelper.removeMarkers("Gen(era)lWi*nni+ngs,Rew-ard.Dia/log");
        Logger logger = Logger.INSTANCE;
        // A Result.Failure means the removal failed. Any other value is cast to BaseResponse and
        // also logs the shown-on-success report.
        boolean failure = obj instanceof Result.Failure;
        StringBuilder sb = new StringBuilder(AppHelper.removeMarkers("rem(ove) di*alo+g ") + popId).append(' ');
        LogAppender.appendAndLog(sb, AppHelper.removeMarkers(failure ? "fai(led" : "suc(cee)d"), logger, tag);
        if (!failure) {
            BaseResponse baseResp = (BaseResponse) obj;
            logger.debug(AppHelper.removeMarkers("Gen(era)lWi*nni+ngs,Rew-ard.Dia/log"), AppHelper.removeMarkers("rep(ort)Dia*log+Sho,wed- on.Suc/ces0s"));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation clazz) {
        return new RemoveDialogCoroutine(repository, clazz);
    }

    @Override
    public final Object invoke(Object second, Object arg) {
        return ((RemoveDialogCoroutine) (Continuation) create((CoroutineScope) second, (Continuation) arg)).invokeSuspend(Unit.INSTANCE);
    }
}
