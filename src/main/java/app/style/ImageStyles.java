package app.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import app.core2.CoreApplication;
import com.alnera.video.vibe.R;

/**
 * Placeholder drawables for avatars, by the shape they are shown in. They are loaded from the
 * application context, so they can be taken before any view is attached.
 */
public final class ImageStyles {

    public enum Shape {
        /** A round avatar, as the user rows show. */
        Round
    }

    /** The application context the drawables come from, read when this class first loads. */
    public static final Context appContext = CoreApplication.appInstance;

    private ImageStyles() {
    }

    /** The placeholder drawable for an avatar of this shape. */
    public static Drawable forShape(Shape shape) {
        switch (shape) {
            case Round:
            default:
                return AppCompatResources.getDrawable(appContext, R.mipmap.sl7);
        }
    }
}
