/*
 * Handles a tap on a PkCountdownDialog text control by branching on the static
 * PkCountdownDialog.status. Statuses 3 and 5 show a short toast from vb4 and vbo and send nothing.
 * Status 4 sends pkAgainConnect with an empty form body. Any other value does nothing beyond the
 * click lock. RoomActionReenableTask makes the view clickable again after 600 milliseconds on
 * every branch.
 */
package app.live.pk;

import app.audio2.ToastUtils;
import app.ui.util.DialogUtils;
import app.lazy.ClickUtil;
import app.net4.EmptyFormBody;
import app.service3.ServiceLocator;
import app.viewmodel2.FlowViewModel;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;

public final class RoomActionClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkCountdownDialog owner;

    public RoomActionClickListener(TextView textView, PkCountdownDialog pkCountdownDialog) {
        this.clickedView = textView;
        this.owner = pkCountdownDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        // The status is read once into a local, so all three checks test the same value even if
        // the static field changes.
        int status = PkCountdownDialog.status;
        if (status == 3) {
            ToastUtils.showShortToast(owner.getString(R.string.vb4));
        } else if (status == 5) {
            ToastUtils.showShortToast(owner.getString(R.string.vbo));
        } else if (status == 4) {
            FlowViewModel createBufferedFlow = ClickUtil.MediaUtils.createBufferedFlow(ServiceLocator.getService().pkAgainConnect(EmptyFormBody.getEmptyFormBody()));
            PkCountdownDialog pkCountdownDialog = this.owner;
            createBufferedFlow.dataLiveData.observe(pkCountdownDialog, new ShowRetryToastAction(pkCountdownDialog));
            createBufferedFlow.errorLiveData.observe(null, LogAgainErrorAction.INSTANCE);
            // Collection is bound to the dialog's view lifecycle owner rather than to the fragment
            // itself; observers are attached before it starts.
            createBufferedFlow.bindLifecycle(pkCountdownDialog.getViewLifecycleOwner(), kotlinx.coroutines.CoroutineStart.DEFAULT);
            DialogUtils.resetState(createBufferedFlow);
        }
        clickedView.postDelayed(new RoomActionReenableTask(clickedView), 600);
    }
}
