/*
 * Inflates a profile section with a title, a count text, two UserGalleryRow lists and one extra
 * heading, and styles that heading once at construction. updateList ties a title to its row: both
 * are shown only for a non-empty list. The row receives the list either way, which also refreshes
 * its arrows.
 */
package com.alnera.video.vibe.internal.widget.user;

import app.audio2.ViewTypeChecker;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;

import java.util.List;

public final class UserGalleryView extends ConstraintLayoutWrapper {
    public final TextView titleText;
    public final UserGalleryRow firstRow;
    public final TextView countText;
    public final UserGalleryRow secondRow;

    // Hides the title and its row when there is nothing to show.
    public static void updateList(TextView title, UserGalleryRow row, List<? extends UserItem> data) {
        // "isEmpty() ^ true" means not empty. data must not be null, and an empty list is still
        // passed to the row.
        title.setVisibility(data.isEmpty() ^ true ? View.VISIBLE : View.GONE);
        row.setVisibility(data.isEmpty() ^ true ? View.VISIBLE : View.GONE);
        row.setData(data);
    }

    public UserGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.sl1, this);
        // This heading is only styled here and is not kept in a field.
        TextView tvNonPublicPhotos = (TextView) findViewById(R.id.gdl);
        this.titleText = (TextView) findViewById(R.id.g0x);
        this.firstRow = (UserGalleryRow) findViewById(R.id.owv);
        this.countText = (TextView) findViewById(R.id.gc3);
        this.secondRow = (UserGalleryRow) findViewById(R.id.owq);
        // When the checker is enabled, a flat colour is used and the early return skips the
        // gradient.
        if (ViewTypeChecker.INSTANCE.isEnabled()) {
            tvNonPublicPhotos.setTextColor(getContext().getColor(R.color.cus));
            return;
        }
        TextView gradientTarget = tvNonPublicPhotos;
        // The gradient runs from x 0 to the measured width of the text at construction time, and
        // CLAMP holds the end colour past that width.
        LinearGradient gradient = new LinearGradient(0.0f, 0.0f, gradientTarget.getPaint().measureText(gradientTarget.getText().toString()), 0.0f, new int[]{getContext().getColor(R.color.cws), getContext().getColor(R.color.ce4)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        gradientTarget.getPaint().setShader(gradient);
    }
}
