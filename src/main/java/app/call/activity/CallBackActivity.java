/*
 * Shows a ringing call-back screen for a call-back command passed in the launching intent.
 * initViews posts a page event, starts the ringer, reads the command and scene from the intent,
 * records the call state in CallStateTracker and reports a show event. onPostInit then fills the
 * caller card from the UserInfo that initViews derived, so it relies on initViews having run
 * first. onViewReady wires the accept and reject buttons. Pressing back launches a reporter
 * coroutine before closing, and an incoming CallingEvent from the bus shows a toast and finishes
 * the screen.
 */
package app.call.activity;

import app.analytics2.EventRecord;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import app.ui6.BaseActivity;
import app.eventbus.EventBus;
import app.call9.CallBackReporter;
import app.call2.CallingEvent;
import app.call3.CallStateTracker;
import app.live.room2.Placeholder;
import app.audio2.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import app.image.target.ImageLoader;
import app.call4.CallActionListener;
import app.call4.DialogActionListener;
import app.report.EventReporter;
import app.call.report.RingerPlayer;
import app.text.AppHelper;
import app.user.UserManager;
import app.upload3.StatusViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.LoadingTextView;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;
import com.alnera.video.vibe.thirdlib.agora_ui.ui.MyChronometer;
import com.netease.nim.base.common.sound.AVChatSoundPlayer;

import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

/**
 * The caller data lives in two fields: callCmd comes from the intent and callerInfo is derived
 * from it. Both are read again by onPostInit and onBackPressed.
 */
@app.eventbus.Subscribe
public final class CallBackActivity extends BaseActivity {

    /**
     * Passed as the second argument to both button listeners in onViewReady.
     */
    public static final int DEFAULT_CODE = 0;

    public UserInfo callerInfo; //对方信息
    /**
     * The launching intent must carry this command, because initViews casts the extra and calls
     * toUserInfo on it without a null check.
     */
    public CallBackCmd callCmd;

    /**
     * Its scene code is sent as one parameter of the show event in initViews.
     */
    public final EventScene finishScene = EventScene.CallBackByFinish;

    public ConstraintLayout rootLayout;
    public View ringingView;
    public View userCard;
    public TextView statusText;
    public ImageView rejectButton;
    public View acceptButton;

    @Override
    public final int getLayoutRes() {
        return R.layout.d0f;
    }

    @Override
    public final void onPreInflate() {
    }

    @Override
    public final void initViews() {
        rootLayout = findViewById(R.id.ngu);
        ringingView = findViewById(R.id.gez);
        statusText = findViewById(R.id.gpi);
        LoadingTextView callingView = findViewById(R.id.ohl);
        MyChronometer timer = findViewById(R.id.gw5);
        rejectButton = findViewById(R.id.o9a);
        acceptButton = findViewById(R.id.o97);
        TextView btnRejectLabel = findViewById(R.id.g6v);
        TextView btnAcceptLabel = findViewById(R.id.g6z);
        userCard = findViewById(R.id.nh9);

        // The call-back page event (LiveCallActivity, and SettleFragment after a private call,
        // close on it) is posted and the ringer starts as soon as the views are found, before any
        // data is loaded.
        EventBus.post(new Placeholder());

        // Ringing starts before the intent is read, so it begins even if the later steps fail.
        RingerPlayer.playRinger(AppHelper.decode("fak(e_c)han*nel+id_,cal-lba.ck"), AVChatSoundPlayer.RingerTypeEnum.RING);

        Serializable extra = getIntent().getSerializableExtra(AppHelper.decode("KEY(_CA)LL_*BAC+K_C,MD"));
        callCmd = (CallBackCmd) extra;
        callerInfo = callCmd.toUserInfo();
        // A missing scene extra is replaced with a decoded default, so setAvChatState gets that
        // default instead of null.
        String scene = getIntent().getStringExtra(AppHelper.decode("KEY(_CA)LL_*BAC+K_S,CEN-E"));
        if (scene == null) scene = AppHelper.decode("");
        CallStateTracker.getInstance().setAvChatState(AppHelper.decode(""), scene, true);

        // The show event carries the local uid, the caller's uid and the finish scene code. It is
        // reported with the arguments false and 3.
        EventRecord info = new EventRecord(AppHelper.decode("cal(l_b)ack*_di+alo,g_s-how"));

        info.putParam(AppHelper.decode("uid"), UserManager.getUid());
        info.putParam(AppHelper.decode("tar(get)Uid"), callerInfo.getUid());
        info.putParam(AppHelper.decode("fro(m"), finishScene.getSceneCode());

        EventReporter.Companion.report(info, false, 3);
    }

    @Override
    public final void onPostInit() {

        // Makes the root visible and paints it opaque black: 0xFF000000 is alpha FF with red,
        // green and blue all zero.
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }

        if (rootLayout != null) {
            rootLayout.setBackgroundColor(0xFF000000);
        }

        String text = StatusViews.getStringRes(R.string.iew);

        if (statusText != null) {
            statusText.setText(text);
        }

        View userCardView = userCard;
        UserInfo callerInfo = this.callerInfo;

        ImageView profileImageView;
        TextView nameView;
        TextView statusTextViewx;
        TextView locationView;

        // Without the card view the caller details are skipped. The four child views are then used
        // without null checks, so the card layout must contain them.
        if (userCardView == null) return;
        profileImageView = userCardView.findViewById(R.id.nqu);
        nameView = userCardView.findViewById(R.id.g8h);
        statusTextViewx = userCardView.findViewById(R.id.g00);
        locationView = userCardView.findViewById(R.id.g2u);

        //头像
        String avatarUrl = callerInfo.getAvatarUrl();

        // Loads the caller's avatar URL into the profile image through ImageLoader, passing 10F
        // and a mipmap resource.
        ImageLoader.loadWithTransforms(this, profileImageView, avatarUrl, 10F,
                R.mipmap.sl7);

        nameView.setText(callerInfo.getNickName());
        StatusViews.setGenderBackground(statusTextViewx, callerInfo);
        Integer age = callerInfo.getAge();
        // An age of null or 0 hides the badge. Any other value is shown as its decimal text, for
        // example 25 becomes "25", over the gender background set just above.
        if (age == null || age == 0) {
            statusTextViewx.setVisibility(View.GONE);
        } else {
            String ageText = String.valueOf(callerInfo.getAge());
            statusTextViewx.setText(ageText);
            statusTextViewx.setVisibility(View.VISIBLE);
        }
        String addressNew = callerInfo.getAddressNew();
        // A null or empty address hides the location line, so no blank row is left in the card.
        if (addressNew == null || addressNew.length() == 0) {
            locationView.setVisibility(View.GONE);
        } else {
            String address = addressNew;
            locationView.setText(address);
            locationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewReady() {

        // Accept and reject get different listener types, each built with this activity and
        // DEFAULT_CODE.
        if (acceptButton != null) {
            acceptButton.setOnClickListener(new DialogActionListener(this, DEFAULT_CODE));
        }

        if (rejectButton != null) {
            rejectButton.setOnClickListener(new CallActionListener(this, DEFAULT_CODE));
        }

    }

    @Override
    public final void onBackPressed() {
        // The ternaries keep each value unchanged, so the reporter receives the current command
        // and caller, or null if initViews never set them, with null as its third argument.
        CallBackCmd callCmd = this.callCmd;
        CallBackCmd callBackCmd = callCmd == null ? null : callCmd;
        UserInfo callerInfo = this.callerInfo;
        UserInfo userInfo = callerInfo == null ? null : callerInfo;
        CallBackReporter reporter = new CallBackReporter(callBackCmd, userInfo, null);
        // launch returns at once without waiting for the reporter, so super.onBackPressed closes
        // the screen while the report is still pending.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, reporter);
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallingEvent(CallingEvent event) {
        // Events with isIncoming false are ignored. An incoming one shows a long toast and closes
        // this screen. ThreadMode.MAIN delivers it on the main thread, so finish() is called
        // there.
        if (event.isIncoming) {
            ToastUtils.showLongToastRes(R.string.iea);
            finish();
        }
    }
}
