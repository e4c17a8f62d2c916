/*
 * Declares the abstract binding for an image block inside a mic seat. It holds one ImageView,
 * reserves one observed slot, leaves the adapter, user info and index setters abstract, and
 * provides micUserInfo to hold the bound user info.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;
import androidx.databinding.ViewDataBinding;

public abstract class LiveMicImageBinding extends ViewDataBinding {


    public final ImageView imageView;

    public LiveMicImageBinding(Object bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, 1);
        this.imageView = imageView;
    }

    public abstract void setMicInfo(LiveMicUserAdapter micInfo);

    public abstract void setUserInfo(LiveMicUserInfo userInfo);

    public abstract void setIndex(Integer index);

    public LiveMicUserInfo micUserInfo;
}
