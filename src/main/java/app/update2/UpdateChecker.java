/*
 * Shows an app update prompt as an UpdateDialog. UpdateLauncher.checkAndShow builds an
 * UpdateSession around a new UpdateChecker, registers a TaskChecker into the static listener,
 * sends a page-view report and calls show when UpdateManager reports an update. show picks between
 * a dismissible in-app dialog and starting UpdatePromptActivity for a forced update.
 * shouldForceUpdate combines a remote config flag with the interviewee check and the call state.
 */
package app.update2;

import app.text.StringDecoder;
import app.ui.adapter.AttachClickListener;
import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.audio2.DialogFactory;
import app.call3.AppState;
import app.call3.CallStateTracker;
import app.cloudconfig.ConfigValues;
import app.coroutine.intrinsics.CommonUtils;
import app.di3.ServiceLocator;
import app.update3.UpdatePromptActivity;
import app.chat.holder.CustomViewHolderFactory;
import app.log3.FlagDefaults;
import app.network.UpdateInfo;
import app.api4.ParamsBuilder;
import app.statistics.ReportBuilder;
import app.storage.ActivityUtils;
import app.ui6.LtrDialog;
import app.update.UpdateDialog;
import app.update.impl.TaskChecker;
import app.update.impl.UpdateManager;
import app.update.impl.UpdateSession;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.DismissOrUpdateClickListener;
import com.alnera.video.vibe.lib_commons.model.UpdateData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class UpdateChecker implements UpdateDialog {

    public final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Static and shared by every instance, so the latest setCallback replaces any earlier
     * callback.
     */
    public static UpdateDialog.DialogTask listener;

    public static final class UpdateLauncher {
        /**
         * True only when an update exists and it is forced, either by the remote update config
         * flag or by shouldForceUpdate.
         */
        public static boolean canShowUpdate() {
            DatingApplication app = DatingApplication.instance;
            boolean hasUpdate = UpdateManager.hasUpdate(app != null ? app : null);
            boolean forceByRemote = CustomViewHolderFactory.getCloudConfig(
                    StringDecoder.decode("upd(ate"),
                    StringDecoder.decode("con(fig")
            ).getBoolean(StringDecoder.decode("for(ce_)upd*ate"), false);
            boolean forceByAnchor = shouldForceUpdate();
            boolean shouldForce = forceByRemote || forceByAnchor;
            String TAG = DatingApplication.Companion.getTAG();
            return hasUpdate && shouldForce;
        }

        public static void checkAndShow(Activity activity) {
            UpdateManager manager = UpdateManager.instance;
            UpdateSession.Builder builder = new UpdateSession.Builder(manager);

            Context context = activity;
            builder.dialog = new UpdateChecker(context);

            UpdateSession session = builder.build();
            // Stored statically on UpdateManager, so the show call below reads the session back
            // from there.
            UpdateManager.session = session;

            UpdateDialog dialog = session.dialog;
            (dialog != null ? dialog : null).setCallback(new TaskChecker(session));

            // The page-view report is sent only when an update exists, and before the dialog
            // appears.
            if (UpdateManager.hasUpdate(activity)) {
                ParamsBuilder b = ServiceLocator.lookup(
                        StringDecoder.decode("upd(ate)r_p*age+_vi,ew")
                );
                ReportBuilder reportBuilder = (ReportBuilder) b;
                String pageKey = StringDecoder.decode("pag(e");
                String pageValue = StringDecoder.decode("upd(ate)_di*alo+g");
                reportBuilder.put(pageKey, pageValue);
                String fromKey = StringDecoder.decode("pkg(_fr)om");
                String fromValue = StringDecoder.decode("gp");
                reportBuilder.put(fromKey, fromValue);
                reportBuilder.send();

                UpdateSession currentSession = UpdateManager.session;
                UpdateDialog currentDialog = (currentSession == null ? null : currentSession).dialog;
                (currentDialog != null ? currentDialog : null).show();
            }
        }
    }

    @Override
    public final void setCallback(TaskChecker callback) {
        listener = callback;
    }

    @Override
    public final void show() {
        // The force flag comes from the static UpdateInfo.isForceUpdate, and the other values come
        // from this UpdateInfo instance.
        UpdateInfo updateInfo = new UpdateInfo();
        UpdateData updateData = new UpdateData(UpdateInfo.isForceUpdate(), updateInfo.getMessage(),
                updateInfo.getInterval(), updateInfo.getTitle(), UpdateInfo.getDescription(),
                UpdateInfo.getTitle2());

        boolean isForce = updateData.isForce();
        AppLogger logger = AppLogger.INSTANCE;
        AppLogger.info(StringDecoder.decode("Upd(ate)Hel*per"), StringDecoder.decode("Upd(ate)Dat*a,i+sFo,rce-=") + isForce);
        logger.d(StringDecoder.decode("Upd(ate)Hel*per"), StringDecoder.decode("Upd(ate)Dat*a,i+nfo,=") + updateData);
        // Set before either branch, so the flag is recorded whether the dialog or the activity
        // follows.
        AppState.setState(AppState.SHOWN_FLAG);

        // The in-app dialog is used only when both force sources are false. Example: isForce
        // false, with shouldForceUpdate true for an interviewee not in a call, goes to
        // UpdatePromptActivity instead.
        if (!isForce && !shouldForceUpdate()) {
            Context context = this.context;
            String tagRendered = StringDecoder.decode("Upd(ate)Dia*log");
            // When ActivityUtils.isGone reports the context unusable, only an error is logged, but
            // the normal-show event below is still dispatched.
            if (!ActivityUtils.isGone(context)) {
                View promptView = LayoutInflaterHolder.from(context).inflate(R.layout.dca, null);
                LtrDialog dialogInstance = DialogFactory.createCustomDialog(
                        context, promptView, false, false, false,
                        false, false, false, 0F, 508
                );
                ImageView closeButton = promptView.findViewById(R.id.nr5);
                TextView descriptionText = promptView.findViewById(R.id.gp0);
                String description = updateData.getDescription();
                // Lets a long description scroll inside the TextView instead of growing the
                // dialog.
                descriptionText.setMovementMethod(
                        ScrollingMovementMethod.getInstance()
                );
                descriptionText.setText(description);
                TextView updateButton = promptView.findViewById(R.id.g39);
                updateButton.setOnClickListener(
                        new AttachClickListener(
                                1,
                                context,
                                dialogInstance
                        )
                );
                closeButton.setOnClickListener(
                        new DismissOrUpdateClickListener(
                                dialogInstance,
                                1
                        )
                );
                dialogInstance.show();
            } else {
                logger.e(tagRendered, StringDecoder.decode("sho(wUp)dat*eDi+alo,g c-ont.ext/ is0Ill1ega2l"));
            }
            Object eventObj = new EventRecord(
                    StringDecoder.decode("upd(ate)_no*rma+l_s,how")
            );
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    (EventRecord) eventObj, false, 3
            );
            return;
        }
        {
            Context ctx = this.context;
            Intent intent = new Intent(ctx, UpdatePromptActivity.class);

            intent.putExtra(
                    StringDecoder.decode("lat(est)_ve*rsi+on_,nam-e"),
                    updateData.getVersionName()
            );
            intent.putExtra(
                    StringDecoder.decode("upd(ate)_co*nte+nt"),
                    updateData.getDescription()
            );
            // FLAG_ACTIVITY_NEW_TASK is required because this.context need not be an Activity.
            // FLAG_ACTIVITY_CLEAR_TOP reuses an UpdatePromptActivity already in the task.
            intent.addFlags(1 << 28);
            intent.addFlags(1 << 26);
            ctx.startActivity(intent);
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    new EventRecord(
                            StringDecoder.decode("upd(ate)_fo*rce+_sh,ow")
                    ),
                    false,
                    3
            );
        }
    }

    /**
     * True only when the remote flag is on, CommonUtils reports an interviewee and no call state
     * is active. Example: flag on but a call active gives false, so the dismissible dialog is
     * used. The flag is logged even when the other checks fail.
     */
    public static boolean shouldForceUpdate() {
        ConfigValues configs = CustomViewHolderFactory.getCloudConfig(
                StringDecoder.decode("bas(e"),
                StringDecoder.decode("fun(cti)on_*anc+hor")
        );
        String configKey = StringDecoder.decode("anc(hor)_fo*rce+_up,dat-e");
        boolean enabled = configs.getBoolean(configKey, false);
        AppLogger logger = AppLogger.INSTANCE;
        String tag = StringDecoder.decode("Upd(ate)Hel*per");
        String prefix = StringDecoder.decode("isA(nch)orF*orc+eUp,dat-e=");
        logger.d(tag, prefix + enabled);
        return CommonUtils.isInterviewee()
                && !CallStateTracker.Holder.get().isAnyStateActive()
                && enabled;
    }
}
