/*
 * Binds one TaskItem into layout s2w. Its icon URL is loaded into the image view with R.mipmap.i7c
 * passed as the image argument, and its description fills the text view.
 */
package app.list.binding;

import app.image.target.ImageLoader;
import app.live.model.TaskItem;
import app.ui6.SingleLayoutAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import kotlin.Lazy;

public final class IconTextBinder extends SingleLayoutAdapter<TaskItem> {
    public IconTextBinder() {
        super(null);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s2w;
    }

    @Override
    public final void bindItem(View view, Object obj) {
        // The cast throws ClassCastException if the adapter is given anything but a TaskItem.
        TaskItem taskItem = (TaskItem) obj;
        ImageView imageView = (ImageView) view.findViewById(R.id.ozk);
        TextView textView = (TextView) view.findViewById(R.id.ozl);
        ImageLoader.loadWithCallback(imageView.getContext(), imageView, taskItem.getTaskIcon(), R.mipmap.i7c);
        textView.setText(taskItem.getTaskDesc());
    }
}
