// Stand-in for PictureSelector 2.x (com.luck.picture.lib): WrapContentLinearLayoutManager. Written from the callers in this tree.
package com.luck.picture.lib.decoration;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
