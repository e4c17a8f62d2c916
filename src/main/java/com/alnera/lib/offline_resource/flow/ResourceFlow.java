/*
 * Drives a project's resource steps as Kotlin continuation state machines. runSteps takes the step
 * at stepIndex, advances the index and executes it; once the list is used up, it calls
 * notifyProjectStart instead. Any Exception from a step, whether thrown at once or delivered on
 * resume, is logged and passed to notifyError, which forwards it to the listener. Each runSteps
 * call executes at most one step, so moving further takes another call.
 */
package com.alnera.lib.offline_resource.flow;

import app.offline.resource.FlowResumeContinuation;

import app.offlinestate.DownloadState;

import com.alnera.lib.offline_resource.model.Project;

import app.text.AppHelper;

import app.fileutil.LogFacade;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;

public final class ResourceFlow
{
    public static final String TAG;
    /**
     * listener may be null; both notify methods then skip the callback and return Unit.
     */
    public ResourceFlow.FlowListener listener;
    public final Project project;
    /**
     * Raw list whose elements runSteps casts to FlowStep; stepIndex starts at 0 and only grows, so
     * each position runs at most once.
     */
    public final ArrayList steps;
    public int stepIndex;

    // Runs the next step; when no step is left, the listener is notified instead
    public final Object runSteps(Continuation<? super Unit> completion)
    {
        // Keeps what runSteps needs across a suspension: the flow to report errors on, the resume
        // result and the label.
        final class RunStepsContinuation extends ContinuationImpl
        {
            public ResourceFlow flow;
            public Object result;
            public int label;

            public RunStepsContinuation(Continuation completion)
            {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result)
            {
                this.result = result;
                // Setting the sign bit marks this as a resume, so the re-entered runSteps reuses
                // this object instead of wrapping it in a new one.
                this.label |= Integer.MIN_VALUE;
                return ResourceFlow.this.runSteps(this);
            }
        }

        RunStepsContinuation continuation;
        reuse:
        {
            if ((Object) completion instanceof RunStepsContinuation)
            {
                continuation = (RunStepsContinuation) (Object) completion;
                int currentLabel = continuation.label;
                // Only a flagged continuation is reused; subtracting the bit restores the saved
                // label, e.g. 2|MIN_VALUE becomes 2 and execution resumes after the step.
                if ((currentLabel & Integer.MIN_VALUE) != 0)
                {
                    continuation.label = currentLabel - Integer.MIN_VALUE;
                    break reuse;
                }
            }

            continuation = new RunStepsContinuation(completion);
        }

        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        done:
        {
            ResourceFlow flow;
            Exception error;
            // Labels: 0 is a new call, 1 follows notifyProjectStart, 2 follows a step, 3 follows
            // notifyError; any other value is an illegal resume.
            if (label != 0)
            {
                // Failures from notifyProjectStart (label 1) or notifyError (label 3) are
                // rethrown, not reported again.
                if (label == 1)
                {
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                }
                if (label != 2)
                {
                    if (label != 3)
                    {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    ResultKt.throwOnFailure(result);
                    break done;
                }
                flow = continuation.flow;
                try
                {
                    // A step that resumed with a failure is caught below and reported through the
                    // saved flow.
                    ResultKt.throwOnFailure(result);
                    break done;
                }
                catch (Exception e)
                {
                    error = e;
                }
            } else
            {
                ResultKt.throwOnFailure(result);
                int index = this.stepIndex;
                ArrayList stepList = this.steps;
                // Example: with two steps, the third call sees stepIndex 2 >= 2 and notifies the
                // listener instead of running a step.
                if (index >= stepList.size())
                {
                    continuation.label = 1;
                    if (notifyProjectStart(continuation) == suspended)
                    {
                        return suspended;
                    }
                    return Unit.INSTANCE;
                }
                // The index advances before execute, so a step that throws is not retried by the
                // next call; the cast sits outside the try, so a non-FlowStep element is thrown to
                // the caller instead of reported.
                ResourceFlow.FlowStep step = (ResourceFlow.FlowStep) stepList.get(this.stepIndex++);
                try
                {
                    LogFacade.instance.i(TAG, "32e81c0".concat(step.getClass().getSimpleName()));
                    // flow and label are set before execute because a suspending step later
                    // resumes this continuation, which needs both to continue.
                    continuation.flow = this;
                    continuation.label = 2;
                    if (step.execute(continuation) == suspended)
                    {
                        return suspended;
                    }
                    break done;
                }
                catch (Exception e)
                {
                    // Only Exception is caught; an Error thrown by a step bypasses notifyError.
                    error = e;
                    flow = this;
                }
            }

            error.printStackTrace();
            // Clearing flow drops the reference before the error call, which may suspend with
            // label 3.
            continuation.flow = null;
            continuation.label = 3;
            if (flow.notifyError(error, continuation) == suspended)
            {
                return suspended;
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Called by runSteps once every step has run; it logs the project id and passes the project to
     * the listener's onProjectStart.
     */
    public final Object notifyProjectStart(Continuation<? super Unit> completion)
    {
        final class NotifyStartContinuation extends ContinuationImpl
        {
            public Object result;
            public int label;

            public NotifyStartContinuation(Continuation completion)
            {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result)
            {
                this.result = result;
                this.label |= Integer.MIN_VALUE;
                return ResourceFlow.this.notifyProjectStart(this);
            }
        }

        NotifyStartContinuation continuation;
        reuse:
        {
            if ((Object) completion instanceof NotifyStartContinuation)
            {
                continuation = (NotifyStartContinuation) (Object) completion;
                int currentLabel = continuation.label;
                if ((currentLabel & Integer.MIN_VALUE) != 0)
                {
                    continuation.label = currentLabel - Integer.MIN_VALUE;
                    break reuse;
                }
            }

            continuation = new NotifyStartContinuation(completion);
        }

        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        if (label != 0)
        {
            if (label != 1)
            {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else
        {
            ResultKt.throwOnFailure(result);
            LogFacade logger = LogFacade.instance;
            Project current = this.project;
            String message = "2704f" + current.getId();
            logger.i(TAG, message);
            ResourceFlow.FlowListener currentListener = this.listener;
            if (currentListener != null)
            {
                // Label 1 is set before the callback so that a resume lands on the branch that
                // only checks the result.
                continuation.label = 1;
                if ((Object) currentListener.onProjectStart(current) == suspended)
                {
                    return suspended;
                }
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Uses FlowResumeContinuation as its state object; its label and result fields serve as they
     * do in the other two methods.
     */
    public final Object notifyError(Exception error, Continuation needBase)
    {
        FlowResumeContinuation base;
        reuse:
        {
            if (needBase instanceof FlowResumeContinuation)
            {
                base = (FlowResumeContinuation) needBase;
                int currentLabel = base.label;
                if ((currentLabel & Integer.MIN_VALUE) != 0)
                {
                    base.label = currentLabel - Integer.MIN_VALUE;
                    break reuse;
                }
            }

            base = new FlowResumeContinuation(this, needBase);
        }

        Object result = base.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = base.label;
        if (label != 0)
        {
            if (label != 1)
            {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else
        {
            ResultKt.throwOnFailure(result);
            LogFacade logger = LogFacade.instance;
            String message = error.getMessage();
            // A null message is replaced by a fixed text, so the logger always receives a non-null
            // message together with the exception.
            String text = message == null ? "d41d8cd9" : message;
            logger.e(TAG, text, error);
            ResourceFlow.FlowListener currentListener = this.listener;
            if (currentListener != null)
            {
                base.label = 1;
                if ((Object) currentListener.onProjectError(this.project, error) == suspended)
                {
                    return suspended;
                }
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Starts with an empty steps list and stepIndex 0; steps are added through the public steps
     * list, which runSteps reads on each call.
     */
    public ResourceFlow(Project project)
    {
        this.project = project;
        this.steps = new ArrayList();
    }

    /**
     * This class calls onProjectStart and onProjectError, never onProgress.
     */
    public interface FlowListener
    {
        Unit onProjectStart(Project pj);

        Unit onProjectError(Project project, Exception ex);

        void onProgress(Project project, DownloadState request, float alarmRequest);
    }

    /**
     * execute may return COROUTINE_SUSPENDED and later resume the continuation it was given, or it
     * may return at once; both paths continue in runSteps at label 2.
     */
    public interface FlowStep
    {
        Object execute(Continuation<? super Unit> continuation) throws ResourceFlow.FlowException;
    }

    public static final class FlowException extends Exception
    {
        public FlowException(String str)
        {
            super(str);
        }
    }

    static
    {
        // Tag for every log line of this class: the AppHelper.removeMarkers output for a fixed
        // text, followed by the simple name ResourceFlow.
        TAG = AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:").concat(ResourceFlow.class.getSimpleName());
    }
}
