package app.lobby;

import com.alnera.video.vibe.R;

/** The attribute arrays the custom views hand to obtainStyledAttributes, read by index. */
public final class StyleableAttrs {
    public static final int[] marqueeTextViewAttrs = R.styleable.marqueeTextViewAttrs;
    public static final int[] customCardViewAttrs = R.styleable.customCardViewAttrs;
    public static final int[] customProgressViewAttrs = R.styleable.customProgressViewAttrs;
    public static final int[] roundCornerProgressBarAttrs = R.styleable.roundCornerProgressBarAttrs;
    public static final int[] marqueeTextAttrs = R.styleable.marqueeTextAttrs;
    public static final int[] circularProgressView = R.styleable.circularProgressView;
    public static final int[] imgAndTextView = R.styleable.imgAndTextView;
    public static final int[] autoWrapTabView = R.styleable.autoWrapTabView;
    public static final int[] floatVideoView = R.styleable.floatVideoView;
    public static final int[] iconGroupAttrs = R.styleable.iconGroupAttrs;
    public static final int[] streamerLayoutAttrs = R.styleable.streamerLayoutAttrs;

    private StyleableAttrs() {
    }
}
