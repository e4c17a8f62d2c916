/*
 * A LinearLayoutManager that swallows IndexOutOfBoundsException during child layout. When an
 * adapter is out of step with its data, that layout pass is dropped instead of crashing.
 */
package com.alnera.ext.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only this exception is caught; any other still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Ошибка раскладки при рассинхронизации адаптера игнорируется
        }
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int i, int i2) {
        super(context, attrs, i, i2);
    }

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
