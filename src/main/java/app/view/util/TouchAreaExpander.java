/*
 * Runnable with two modes fixed by its constructor. Mode 0 widens a view's touch area by slop
 * pixels through a TouchDelegate on another view; mode 1 hands the stored message, text and int to
 * MessageNotifier2.forwardMessage. The fields are typed Object and are cast in run according to
 * mode.
 */
package app.view.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import com.netease.nimlib.notification.MessageNotifier2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class TouchAreaExpander implements Runnable {
    // 0: enlarge the touch area of a view, otherwise: forward a message to the owner
    public final int mode;
    public final Object target;
    public final int slop;
    public final Object secondary;
    public final Object extra;

    public TouchAreaExpander(ImageView imageView, int slop, View secondary, ImageView extra) {
        this.mode = 0;
        this.target = imageView;
        this.slop = slop;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                View view = (View) target;
                View parent = (View) secondary;
                View delegateView = (View) extra;
                Rect rect = new Rect();
                // getHitRect gives bounds in the coordinates of target's parent, so secondary
                // should be that parent; e.g. (10, 10, 50, 50) with slop 8 becomes (2, 2, 58, 58).
                view.getHitRect(rect);
                rect.left -= slop;
                rect.top -= slop;
                rect.right += slop;
                rect.bottom += slop;
                // A view holds only one TouchDelegate, so this replaces any earlier one on
                // secondary.
                parent.setTouchDelegate(new TouchDelegate(rect, delegateView));
                return;
            }
            default:
                // In this mode, slop carries the int argument of forwardMessage.
                MessageNotifier2.forwardMessage((MessageNotifier2) target, (IMMessage) secondary, (String) extra, slop);
                return;
        }
    }

    public TouchAreaExpander(MessageNotifier2 owner, IMMessage message, String text, int slop) {
        this.mode = 1;
        this.target = owner;
        this.secondary = message;
        this.extra = text;
        this.slop = slop;
    }
}
