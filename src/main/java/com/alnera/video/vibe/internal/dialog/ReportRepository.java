/*
 * Sends user and group reports to the server and shows the outcome as a toast through
 * ReportDialogs.showResultToast. Each suspending method is a state machine: it finds or creates
 * its continuation object, runs the switch case chosen by label, saves the locals it needs before
 * each suspending call and restores them on resume. reportUser and blockUser catch every exception
 * and turn it into a failure toast, and on success each posts an event carrying the user id;
 * blockUser can then also block the user through BlockManager.
 */
package com.alnera.video.vibe.internal.dialog;

import app.api3.ContentApi;
import app.eventbus.EventBus;
import app.group.model.ReportGroupReq;
import app.model3.TaggedValue;
import app.net4.BaseResponse;
import app.call2.ProfileEvent;
import app.remote.adapter.RequestHandler;
import app.remote.adapter.SessionHolder;
import app.result.Result2;
import app.result.Success;
import app.logging.ServiceFactory;
import app.session2.BlockManager;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportRepository {

    /**
     * The class keeps no fields of its own, so one shared instance serves all callers.
     */
    public static final ReportRepository INSTANCE = new ReportRepository();

    public final Object reportUser(String userId, String reason, Continuation<? super Unit> $completion) {

        // Suspension state of reportUser
        final class ReportUserContinuation extends ContinuationImpl {
            public int label;

            /**
             * Kept because the argument is not passed again when the method resumes.
             */
            public String userId;

            public Object result;

            public ReportUserContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                this.result = obj;
                this.label |= Integer.MIN_VALUE;
                // On this path case 1 takes userId from the saved field and no longer uses reason.
                return ReportRepository.this.reportUser((String) null, (String) null, this);
            }
        }
        ReportUserContinuation continuationImpl2;
        // A set sign bit means this call is the resume of its own continuation rather than a new
        // call; a caller's continuation of the same class without the bit gets a fresh object.
        if ($completion instanceof ReportUserContinuation && (((ReportUserContinuation) $completion).label & Integer.MIN_VALUE) != 0) {
            continuationImpl2 = (ReportUserContinuation) $completion;
            // Clears the flag, e.g. label 0x80000001 becomes 1, so the switch sees the real step.
            continuationImpl2.label -= Integer.MIN_VALUE;

        } else {
            continuationImpl2 = new ReportUserContinuation($completion);
        }
        Object $result = continuationImpl2.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (continuationImpl2.label) {

            case 0:
                ResultKt.throwOnFailure($result);
                try {
                    ContentApi service = (ContentApi) ServiceFactory.getService(ContentApi.class, true, true);
                    continuationImpl2.userId = userId;
                    continuationImpl2.label = 1;

                    $result = service.reportLive(userId, reason, continuationImpl2);

                    if ($result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                } catch (Exception e) {
                    ReportDialogs.showResultToast(false);
                    return Unit.INSTANCE;
                }
                break;


            case 1:

                userId = continuationImpl2.userId;

                try {
                    // A failure delivered on resume is rethrown here and reported as a failed
                    // toast.
                    ResultKt.throwOnFailure($result);
                } catch (Exception e) {
                    ReportDialogs.showResultToast(false);
                    return Unit.INSTANCE;
                }
                break;

            default:

                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));

        }
        try {
            // A response that is null or not a BaseResponse throws here and ends in the failure
            // toast below.
            boolean success = ((BaseResponse) $result).isSuccess();
            ReportDialogs.showResultToast(success);
            if (success) {
                // The event is posted only for a successful response.
                EventBus.postEvent(new TaggedValue(4185, userId));
            }
        } catch (Exception e) {
            ReportDialogs.showResultToast(false);
        }


        return Unit.INSTANCE;
    }

    /**
     * notify decides whether the user is also blocked after the report request.
     */
    public final Object blockUser(String userId, final String reason, Continuation $completion, boolean notify) {

        SubmitContinuation continuationImpl3;

        if ($completion instanceof SubmitContinuation && (((SubmitContinuation) $completion).label & Integer.MIN_VALUE) != 0) {
            continuationImpl3 = (SubmitContinuation) $completion;
            continuationImpl3.label -= Integer.MIN_VALUE;
        } else {
            continuationImpl3 = new SubmitContinuation(this, $completion);
        }
        Object blockResult = continuationImpl3.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ReportRepository reportRepository;

        // break reported skips the success handling but still reaches the notify check, so a
        // failed report still blocks the user when notify is true.
        reported:
        {
            switch (continuationImpl3.label) {

                case 0:
                    ResultKt.throwOnFailure(blockResult);

                    // Assigned before the try so it is set even when the call throws and control
                    // leaves through break reported.
                    reportRepository = this;

                    try {

                        ContentApi service = (ContentApi) ServiceFactory.getService(ContentApi.class, true, true);

                        continuationImpl3.repository = this;

                        continuationImpl3.userId = userId;
                        continuationImpl3.notify = notify;
                        continuationImpl3.label = 1;

                        blockResult = service.reportPost(userId, reason, continuationImpl3);

                        if (blockResult == coroutine_suspended) {
                            return coroutine_suspended;
                        }

                    } catch (Exception exception) {
                        ReportDialogs.showResultToast(false);
                        break reported;
                    }
                    break;

                case 1:

                    // Restores the values saved in case 0, because SubmitContinuation resumes this
                    // method with null ids and notify false.
                    notify = continuationImpl3.notify;
                    userId = continuationImpl3.userId;
                    reportRepository = continuationImpl3.repository;
                    try {
                        ResultKt.throwOnFailure(blockResult);
                    } catch (Exception exception) {
                        ReportDialogs.showResultToast(false);
                        break reported;
                    }
                    break;

                case 2:
                    // Resumed after BlockManager.blockUser; only a failure is left to handle.
                    ResultKt.throwOnFailure(blockResult);
                    return Unit.INSTANCE;

                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                boolean success = ((BaseResponse) blockResult).isSuccess();

                ReportDialogs.showResultToast(success);

                if (success) {
                    // On success the id is added to ReportDialogs.pendingReports before the event
                    // goes out.
                    ReportDialogs.pendingReports.add(userId);
                    EventBus.postEvent(new ProfileEvent(12290, userId));
                }
            } catch (Exception exception) {
                ReportDialogs.showResultToast(false);
            }
        }
        if (!notify) {
            return Unit.INSTANCE;
        }
        // Case 2 reads nothing but the result, so the saved references are dropped before the last
        // suspension.
        continuationImpl3.repository = null;
        continuationImpl3.userId = null;
        continuationImpl3.label = 2;

        reportRepository.getClass();
        Object blockUserResult = BlockManager.INSTANCE.blockUser(userId, continuationImpl3);
        if (blockUserResult == coroutine_suspended) {
            return coroutine_suspended;
        }
        return Unit.INSTANCE;
    }


    /**
     * Sends a ReportGroupReq for userId over the current session and shows whether the result
     * is a Success. Unlike the other two methods, failures here are not caught and reach the
     * caller.
     */
    public final Object validateToken(final String reason, final long userId, Continuation $completion) {

        ValidateContinuation continuationImpl4;
        // Same resume check as the other methods; only label and result need saving here, because
        // nothing but the request's result is read after it returns.
        if ($completion instanceof ValidateContinuation && (((ValidateContinuation) $completion).label & Integer.MIN_VALUE) != 0) {
            continuationImpl4 = (ValidateContinuation) $completion;
            continuationImpl4.label -= Integer.MIN_VALUE;
        } else {
            continuationImpl4 = new ValidateContinuation(this, $completion);
        }
        Object $result = continuationImpl4.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (continuationImpl4.label) {

            case 0:
                ResultKt.throwOnFailure($result);
                RequestHandler session = SessionHolder.getSession();

                ReportGroupReq reportGroupRequest = new ReportGroupReq(userId, reason);

                continuationImpl4.label = 1;
                $result = session.streamSession(reportGroupRequest, continuationImpl4);
                if ($result == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;


            case 1:

                ResultKt.throwOnFailure($result);
                break;


            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Any Result2 other than a Success shows the failure toast; a value that is not a Result2
        // makes the cast throw.
        Result2 result = (Result2) $result;
        ReportDialogs.showResultToast(result instanceof Success);

        return Unit.INSTANCE;
    }

}
