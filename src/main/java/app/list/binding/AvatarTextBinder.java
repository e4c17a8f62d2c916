package app.list.binding;

import app.image.target.ImageLoader;
import app.live.model.LordeRioPrivileges;
import app.ui6.SingleLayoutAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import kotlin.Lazy;

/**
 * Binds one LordeRioPrivileges row: the icon is loaded from its URL and the text comes from its
 * description.
 */
public final class AvatarTextBinder extends SingleLayoutAdapter<LordeRioPrivileges> {
    public AvatarTextBinder() {
        super(null);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s2x;
    }

    @Override
    public final void bindItem(View view, Object obj) {
        // The cast assumes this adapter only ever holds LordeRioPrivileges items. Any other type
        // throws ClassCastException.
        LordeRioPrivileges lordeRioPrivileges = (LordeRioPrivileges) obj;
        ImageView imageView = (ImageView) view.findViewById(R.id.oai);
        TextView textView = (TextView) view.findViewById(R.id.oam);
        ImageLoader.loadWithCallback(imageView.getContext(), imageView, lordeRioPrivileges.getIcon(), 0);
        textView.setText(lordeRioPrivileges.getDesc());
    }
}
