/*
 * Coroutine body that reads the contacts SharedFlow from the dialog's RelationshipViewModel and
 * feeds each emitted list to a UserListAdapter2 through a ListCollector. create copies the
 * captured dialog and adapter into a fresh instance, invoke runs that copy, and invokeSuspend is a
 * two-state machine driven by label. Collecting a SharedFlow does not end normally, so the
 * coroutine either stays suspended inside collect or ends with an exception, for example when its
 * scope is cancelled.
 */
package com.alnera.video.vibe.internal.dialog;

import app.ui.adapter.UserListAdapter2;
import app.chat3.ContactListController;
import app.text.AppHelper;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Collects the paged user list of the dialog's view model and hands every list to the adapter.
 */
public final class BlockedUsersCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before collecting, 1 while suspended inside collect.
     */
    public int label;
    public final RelationshipSelectDialog viewModel;
    public final UserListAdapter2 listener;

    public BlockedUsersCollector(RelationshipSelectDialog viewModel, UserListAdapter2 listener, Continuation<? super BlockedUsersCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BlockedUsersCollector(this.viewModel, this.listener, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation builds a new instance through create, so one lambda object can be
        // launched more than once.
        return ((BlockedUsersCollector) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {

            case 0:
                ResultKt.throwOnFailure(result);

                // The flow is fetched once at the start, so a later replacement of contactsPager is
                // not followed.
                SharedFlow collector = ((ContactListController) ((RelationshipViewModel) this.viewModel.getViewModel()).getContactsPager()).getContacts();
                ListCollector listCollector = new ListCollector<>(this.listener);
                // Set before collect so that a resume enters case 1.
                this.label = 1;


                if (collector.collect(listCollector, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                // Reached only if collect returned without suspending, which a SharedFlow
                // collection never does normally.
                throw new KotlinNothingValueException();


            case 1:
                ResultKt.throwOnFailure(result);
                // After resuming, a failure is rethrown by throwOnFailure; any other result is
                // treated as impossible.
                throw new KotlinNothingValueException();

            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

    }

}
