/*
 * View component that binds a video feed item's layout, attaches click handlers to three child
 * views, and calls into its SVGAImageView from the component's pause and resume hooks, logging on
 * resume.
 */
package app.chat2;

import android.view.View;

import app.audio2.Logger;
import app.text.StringDecoder;
import app.textedit.MultiClickListener;
import app.ui11.SwitchClickListener;
import app.ui6.ViewLifecycleComponent;
import app.ui9.PreviewClickListener;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;
import com.opensource.svgaplayer.SVGAImageView;
import androidx.lifecycle.LifecycleOwner;

public final class VideoFeedViewHolder extends ViewLifecycleComponent {
    public SVGAImageView svgaView;
    public RecoVideoEntity videoEntity;
    public View rootView;

    /**
     * Must run before pauseInternal or resumeInternal, because it assigns svgaView, which both
     * methods dereference without a null check.
     */
    @Override
    public final void bindViewContent(View view) {
        this.rootView = view;
        this.svgaView = (SVGAImageView) view.findViewById(R.id.oqq);
        this.rootView.findViewById(R.id.nm5).setOnClickListener(new PreviewClickListener(this, 3));
        this.rootView.findViewById(R.id.nz3).setOnClickListener(new MultiClickListener(this, 1));
        this.rootView.findViewById(R.id.bup).setOnClickListener(new SwitchClickListener(this, 3));
    }

    /**
     * Nothing is released on detach, and the click listeners stay attached to their views.
     */
    @Override
    public final void onDetached() {
    }

    @Override
    public final void pauseInternal() {
        this.svgaView.Fv();
    }

    @Override
    public final void resumeInternal() {
        Logger.INSTANCE.d(StringDecoder.decode("dq-(Vid)eoF*low+ing,Top-Con.tro/lle0r"), StringDecoder.decode("onR(esu)me"));
        this.svgaView.up();
    }

    public VideoFeedViewHolder(View view, LifecycleOwner owner, boolean z) {
        super(view, owner, z);
    }
}
