/*
 * Declares the abstract data binding for one mic avatar item. It holds the AvatarImageView and two
 * public fields where a concrete subclass keeps the user info and adapter it last received, for
 * reading back when it rebinds.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;

import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;
import androidx.databinding.ViewDataBinding;

public abstract class LiveMicAvatarBinding extends ViewDataBinding {


    public final AvatarImageView avatarView;

    public LiveMicAvatarBinding(Object bindingComponent, View root, AvatarImageView avatarView) {
        // The 1 passed up reserves one observed-object slot, which LiveMicAvatarItemBinding fills
        // with the user info through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        this.avatarView = avatarView;
    }

    public abstract void setMicInfo(LiveMicUserAdapter micInfo);

    public abstract void setUserInfo(LiveMicUserInfo userInfo);

    public abstract void setIndex(Integer index);

    public LiveMicUserInfo micUserInfo;
    public LiveMicUserAdapter micItem;
}
