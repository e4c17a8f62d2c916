/*
 * FlowCollector that passes each emitted list straight to UserListAdapter2.submitList;
 * BlockedUsersCollector uses it for the contacts flow.
 */
package com.alnera.video.vibe.internal.dialog;

import app.ui.adapter.UserListAdapter2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Submits every emitted user list to the adapter.
 */
public final class ListCollector<T> implements FlowCollector {

    public final UserListAdapter2 listener;

    public ListCollector(final UserListAdapter2 $ownerAdapter) {
        this.listener = $ownerAdapter;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Every emitted value must be a List, otherwise the cast throws a ClassCastException.
        List list = (List) obj;

        UserListAdapter2 this_$receiver = this.listener;
        this_$receiver.submitList(list, null);


        Unit unit = Unit.INSTANCE;


        // Returns Unit at once, so emit never suspends.
        return unit;
    }

}
