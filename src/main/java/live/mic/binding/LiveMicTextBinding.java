/*
 * Declares the abstract binding for a text block inside a mic seat. It holds one TextView and
 * reserves one observed slot, and its adapter, user info and index setters are abstract.
 * LiveMicNameBinding sets micUserInfo in setUserInfo and reads it when binding.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;
import androidx.databinding.ViewDataBinding;

public abstract class LiveMicTextBinding extends ViewDataBinding {


    public final TextView textView;

    public LiveMicTextBinding(Object bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, 1);
        this.textView = textView;
    }

    public abstract void setMicInfo(LiveMicUserAdapter micInfo);

    public abstract void setUserInfo(LiveMicUserInfo userInfo);

    public abstract void setIndex(Integer index);

    public LiveMicUserInfo micUserInfo;
}
