/*
 * An activity whose layout is R.layout.gun. After initialisation it places a new
 * RecordListFragment into the R.id.ns9 container, and it reports itself as using the tablet
 * layout.
 */
package com.alnera.video.vibe.internal.activity.message;

import app.chat.history.RecordListFragment;

import app.storage.FragmentUtils;

import app.ui6.BaseActivity;

import com.alnera.video.vibe.R;

public final class CreateChatGroupActivity extends BaseActivity {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onPostInit() {
        // Runs in onPostInit rather than initViews, which is left empty, so the container from
        // getLayoutRes is expected to exist already.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.ns9, new RecordListFragment());
    }

    @Override
    public final boolean isTabletLayout() {
        return true;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.gun;
    }
}
