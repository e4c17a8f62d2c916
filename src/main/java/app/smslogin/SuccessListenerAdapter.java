/*
 * Bridges a Play services OnSuccessListener to a Kotlin Function1 by forwarding each success
 * result to it unchanged.
 */
package app.smslogin;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

// Adapter for success listener
public final class SuccessListenerAdapter implements OnSuccessListener {

    public final Function1 listener;

    public SuccessListenerAdapter(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        this.listener.invoke(result);
    }
}
