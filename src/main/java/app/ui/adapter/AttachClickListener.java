/*
 * One click listener serves two unrelated actions, chosen by actionType, and casts host and
 * argument differently for each. Type 0 removes a row from a BaseAdapter's items. Any other type
 * runs the update callback held in UpdateChecker.listener, records an event and dismisses the
 * dialog.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui6.LtrDialog;
import app.lobby.BooleanConstants;
import app.update.UpdateDialog;
import app.analytics2.EventRecord;
import app.text.AppHelper;
import app.log3.FlagDefaults;
import app.update2.UpdateChecker;
import app.list.BaseViewHolder;

public final class AttachClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object host;
    public final Object argument;

    public AttachClickListener(int actionType, Object host, Object argument) {
        this.actionType = actionType;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            // Here host must be a BaseAdapter and argument that row's BaseViewHolder; any other
            // pairing fails with ClassCastException.
            case 0: {
                app.recycler.BaseAdapter adapter = (app.recycler.BaseAdapter) this.host;
                RecyclerView.ViewHolder holder = (BaseViewHolder) this.argument;
                int position = holder.getAdapterPosition();
                // A holder that is detached or not yet laid out reports NO_POSITION (-1), and
                // items.remove(-1) would throw, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                Context context = (Context) this.host;
                Dialog dialog = (LtrDialog) this.argument;
                UpdateDialog.DialogTask callback = UpdateChecker.listener;
                // The constant picks perform over isApplicable; a null listener skips both, but
                // the event is still sent and the dialog still dismissed.
                if (BooleanConstants.TRUE_ALIAS) {
                    if (callback != null) {
                        callback.perform(context);
                    }
                } else if (callback != null) {
                    callback.isApplicable(context);
                }
                EventRecord record = new EventRecord(AppHelper.removeMarkers("upd(ate)_no*rma+l_c,lic-k"));
                FlagDefaults.INSTANCE.dispatchWithDefaults(record, false, 3);
                dialog.dismiss();
                break;
            }
        }
    }
}
