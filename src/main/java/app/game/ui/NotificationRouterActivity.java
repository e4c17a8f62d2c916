/*
 * Routes a notification tap by an int extra that holds an EntryMode ordinal. A pending update
 * takes priority: it is shown and the activity finishes. Otherwise AnchorOnline and MoneyOnline
 * open a room for the target user id taken from the intent. AnchorOffline logs, records an event
 * and forwards to MainActivity with the same type. A missing or unmatched type just finishes.
 * Every path calls finish(), so the activity does not stay open past onCreate.
 */
package app.game.ui;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call3.FollowType;
import app.chat.ChatGroupType;
import app.main.MainActivity;
import app.log3.FlagDefaults;
import app.room3.RoomLauncher;
import app.splash2.EntryMode;
import app.text.AppHelper;
import app.update2.UpdateChecker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnera.video.vibe.R;

public final class NotificationRouterActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.d2l);

        // Stays null when there are no extras or reading them throws, which leads to the plain
        // finish branch. If extras exist but lack the key, getInt returns 0, which matches
        // whichever EntryMode has ordinal 0.
        Integer notifyType = null;
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                notifyType = extras.getInt(AppHelper.removeMarkers("not(ify)_ex*tra"));
            }
        } catch (Exception e) {
        }
        // Checked before the type, so a pending update replaces any routing.
        boolean updatePending = UpdateChecker.UpdateLauncher.canShowUpdate();
        if (updatePending) {
            UpdateChecker.UpdateLauncher.checkAndShow(this);
            finish();
            return;
        }
        EntryMode entryMode = EntryMode.AnchorOnline;
        int anchorOnlineOrdinal = entryMode.ordinal();
        // Matched by ordinal, so the sender must store EntryMode.ordinal() values. A value equal
        // to AnchorOnline.ordinal() takes this branch.
        if(notifyType!=null && notifyType.intValue()==anchorOnlineOrdinal ) {

            String targetUid = getIntent().getStringExtra(AppHelper.removeMarkers("tar(get)_ui*d"));
            // Without a target id, no room is launched and the activity only closes.
            if (targetUid == null) { finish(); return; } else {
                ChatGroupType callType = ChatGroupType.Notification;
                FollowType followType = FollowType.Notification;
                // Both online branches open the room with the same arguments; only this branch
                // also records an analytics event.
                RoomLauncher.launch(this, targetUid, callType, followType, null, null, 48);
                EventRecord analyticsEvent = new EventRecord(AppHelper.removeMarkers("anc(hor)_on*lin+e_l,oca-l_n.oti/_cl0ick"));
                FlagDefaults.helper.dispatchWithDefaults(analyticsEvent, false, 3);
                finish();
            }
        } else {
            EntryMode moneyOnline = EntryMode.MoneyOnline;
            int moneyOnlineOrdinal = moneyOnline.ordinal();
            // Written as a negative test: any type other than MoneyOnline, including null, falls
            // into the AnchorOffline check, while MoneyOnline takes the else branch.
            if (notifyType == null || notifyType.intValue() != moneyOnlineOrdinal) {
                EntryMode anchorOffline = EntryMode.AnchorOffline;
                int anchorOfflineOrdinal = anchorOffline.ordinal();
                if (notifyType == null || notifyType.intValue() != anchorOfflineOrdinal) {
                    finish();
                } else {
                    Logger logger = Logger.INSTANCE;
                    Logger.info(AppHelper.removeMarkers("not(ifi)Act*ivi+ty"), AppHelper.removeMarkers("anc(hor) ma*nua+l o,ffl-ine"));
                    EventRecord offlineEvent = new EventRecord(AppHelper.removeMarkers("anc(hor)_of*fli+neb,ar_-cli.ck"));
                    FlagDefaults.helper.dispatchWithDefaults(offlineEvent, false, 3);
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    // Forwards the AnchorOffline ordinal under the same extra key that was read at
                    // the top of onCreate.
                    mainIntent.putExtra(AppHelper.removeMarkers("not(ify)_ex*tra"), anchorOffline.ordinal());
                    startActivity(mainIntent);
                    finish();
                }
            } else {
                String callId = getIntent().getStringExtra(AppHelper.removeMarkers("tar(get)_ui*d"));
                if (callId == null) { finish(); return; } else {
                    ChatGroupType callType = ChatGroupType.Notification;
                    FollowType followType = FollowType.Notification;
                    RoomLauncher.launch(this, callId, callType, followType, null, null, 48);
                    finish();
                }
            }
        }
    }
}
