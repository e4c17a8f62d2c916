/*
 * Abstract data binding for a mic user list item. It exposes the avatar image view and the bound
 * mic user info, and leaves the setters for the adapter, the user info and the mic position
 * abstract for a subclass.
 */
package live.mic.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.adapter.LiveMicUserAdapter;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

public abstract class LiveMicItemBinding extends ViewDataBinding {

    public LiveMicUserInfo mMicUserInfo;
    public final ImageView avatar;

    public LiveMicItemBinding(Object obj, View view, ImageView imageView) {
        // The third argument is the ViewDataBinding local field count, set here to one observed
        // field.
        super(obj, view, 1);
        this.avatar = imageView;
    }

    public abstract void setUser(LiveMicUserAdapter liveMicUserAdapter);

    public abstract void setMicUserInfo(LiveMicUserInfo liveMicUserInfo);

    public abstract void setMicPosition(Integer micPosition);
}
