package app.glide.support;

import android.graphics.drawable.Drawable;

/**
 * One step of an image load as the image node collects it (AsyncImageNode): still loading (with
 * the drawable to show meanwhile, if any), done with the loaded drawable, or cleared. DrawableFlow
 * emits a single Success for a drawable resource id.
 */
public abstract sealed class ActionReply permits ActionReply.Loading, ActionReply.Success, ActionReply.Cleared {

    private ActionReply() {
    }

    /** Still loading; drawable is what the request shows meanwhile, or null. */
    public static final class Loading extends ActionReply {
        private final Drawable drawable;

        public Loading(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public String toString() {
            return "Loading(drawable=" + drawable + ")";
        }
    }

    /** Loaded: resource is the drawable to show. */
    public static final class Success extends ActionReply {
        private final Drawable resource;

        public Success(Drawable resource) {
            this.resource = resource;
        }

        public Drawable getResource() {
            return resource;
        }

        @Override
        public String toString() {
            return "Success(resource=" + resource + ")";
        }
    }

    /** The request was cleared; the node goes back to its placeholder. */
    public static final class Cleared extends ActionReply {
        public static final Cleared INSTANCE = new Cleared();

        private Cleared() {
        }

        @Override
        public String toString() {
            return "Cleared";
        }
    }
}
