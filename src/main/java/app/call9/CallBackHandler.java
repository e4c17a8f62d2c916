package app.call9;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.call3.CallStateTracker;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.c0B_2;
import hWJ.wb;

import hiw.Wt_2;

import app.text.AppHelper;
import app.user.UserRepository;
import app.audio2.ActivityTracker;

/**
 * Resumable task that saves the user info carried by the call-back command, then opens the
 * call-back screen on the main dispatcher.
 */
public final class CallBackHandler extends Fv implements Wt_2 {
    public int label;
    public final CallBackCmd callBackCmd;

    public CallBackHandler(CallBackCmd callBackCmd, gSL.is_2<? super CallBackHandler> continuation) {
        super(2, (gSL.is_2) continuation);
        this.callBackCmd = callBackCmd;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new CallBackHandler(this.callBackCmd, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackHandler) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        CallBackCmd callBackCmd = this.callBackCmd;
        // label is the resume point: 0 on first run, 1 after the save, 2 after the launch. Any
        // other value is an illegal resume.
        if (label == 0) {
            Kw.iZ(obj);
            UserInfo userInfo = callBackCmd.toUserInfo();
            UserRepository userRepository = UserRepository.instance;
            // label is set before the call so that a suspended save resumes in the label 1 branch.
            this.label = 1;
            if (userRepository.saveUserInfo(userInfo, this) == random) {
                return random;
            }
        } else if (label == 1) {
            Kw.iZ(obj);
        } else if (label == 2) {
            Kw.iZ(obj);
            return ahz.iZ;
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Reached both when the save returns at once and when it resumes at label 1.
        Activity topActivity = ActivityTracker.getTopActivity(ActivityTracker.INSTANCE);
        if (topActivity != null) {
            CallStateTracker callStateTracker = CallStateTracker.instance;
            // Only open the call-back screen when no call is running and the top activity can host it
            if (!CallStateTracker.InstanceHolder.getInstance().avChatActive.get() && (topActivity instanceof AppCompatActivity)) {
                h4r.iq defaultDispatcher = bDy_2.iZ;
                c0B_2 mainDispatcher = hYH.ahz.iZ;
                CallBackLauncher callBackLauncher = new CallBackLauncher(topActivity, callBackCmd, null);
                this.label = 2;
                if (wb.qD(mainDispatcher, callBackLauncher, this) == random) {
                    return random;
                }
            }
        }
        return ahz.iZ;
    }
}
