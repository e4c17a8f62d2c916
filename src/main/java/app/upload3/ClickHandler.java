package app.upload3;

import android.view.View;

import com.alnera.video.vibe.internal.widget.CallAnimLayout;

import chat.ChatScreenFragment;

/**
 * One listener class shared by several views; type picks the branch.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;

    public ClickHandler(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // the reads below only make sure the owning classes are initialized
        switch (type) {
            // Type 0 does nothing, 1 reads CallAnimLayout, and every other value reads ChatScreenFragment
            // (type 2 is ChatScreenFragment's root).
            case 0:
                break;
            case 1:
                {
                    int animMode = CallAnimLayout.$stable;
                    break;
                }
            default:
                {
                    int clickMode = ChatScreenFragment.$stable;
                    return;
                }
        }
    }
}
