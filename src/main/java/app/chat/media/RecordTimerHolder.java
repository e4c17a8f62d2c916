/*
 * Wraps a recording timer layout and switches its status label between two text-and-background
 * states.
 */
package app.chat.media;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.alnera.video.vibe.R;

public final class RecordTimerHolder {
    public final View container;
    public final TextView statusText;
    public final Chronometer timer;


    public RecordTimerHolder(View view) {
        // view must be non-null. The lookups may still return null, and setRecordingState
        // tolerates that for the label.
        this.container = view.findViewById(R.id.oc5);
        this.statusText = (TextView) view.findViewById(R.id.goc);
        this.timer = (Chronometer) view.findViewById(R.id.gwg);
    }

    public final void setRecordingState(boolean z) {
        TextView textView = this.statusText;
        // true applies string fmt with drawable khm, and false applies string fms and clears the
        // background with resource id 0.
        if (z) {
            if (textView != null) {
                textView.setText(R.string.fmt);
            }
            if (textView != null) {
                textView.setBackgroundResource(R.drawable.khm);
                return;
            }
            return;
        }
        if (textView != null) {
            textView.setText(R.string.fms);
        }
        if (textView != null) {
            textView.setBackgroundResource(0);
        }
    }
}
