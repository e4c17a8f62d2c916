package app.smslogin;

import com.google.android.gms.tasks.OnSuccessListener;

// Adapter for success listener
public final class SuccessListenerAdapter implements OnSuccessListener {

    public final hiw.EY_2 listener;

    public SuccessListenerAdapter(hiw.EY_2 listener) {
        this.listener = listener;
    }

    /**
     * Forwards the result unchanged to the wrapped listener.
     */
    @Override
    public final void onSuccess(Object result) {
        this.listener.invoke(result);
    }
}
