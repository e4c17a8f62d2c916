// Stand-in for PictureSelector 2.x (com.luck.picture.lib.decoration): WrapContentLinearLayoutManager,
// a LinearLayoutManager that survives adapter changes made during layout. Written from its caller
// in this tree (constructed with context, orientation and reverse flag).
package com.luck.picture.lib.decoration;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLayoutManager", "layout skipped after an inconsistent adapter change", e);
        }
    }
}
