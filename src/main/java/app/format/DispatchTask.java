/*
 * Performs one of several unrelated UI, thread, recorder and player actions on a single target
 * object, chosen by the kind passed in with it. The constructor only stores both values. All work
 * happens in run, which casts target to the type its case needs and acts on it once, so one object
 * can be posted to any executor or handler. The cases share no state with each other: each reads
 * and writes fields of its own target. Kind 2 reaches the dialog through the reflective helper at
 * the end.
 */
package app.format;

import android.graphics.Paint;
import android.view.View;

import com.facebook.login.DeviceAuthDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.game.SocialGameViewGroup;
import com.alnera.video.vibe.lib_commons.widget.CustomProgressView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;

import app.audio2.AudioRecorder2;
import app.audio2.Logger;
import app.audio2.StopRecordingTask;
import app.audio2.ToastUtils;
import app.audio2.VisibleItemTracker;
import app.bag.CouponListFragment;
import app.game.SocialGameController;
import app.lifecycle7.LifecycleThreads;
import app.liveroom.ui.PrivateCallController;
import app.log.DebugLog;
import app.privateroom3.PrivateRoomAction;
import app.privateroom3.PrivateRoomEndReason;
import app.text.AppHelper;
import app.userinfo.UserInfoTab;
import app.util2.ViewRecycler;
import app.viewmodel.PrivateRoomCallViewModel;
import app.player2.VideoPlayerController;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;
import reflect.ReflectUtils;

/**
 * Runs one action chosen by kind. target must be the type that kind casts to, or run throws
 * ClassCastException. Kind 1 and any kind above 10 or below 0 fall through to the player branch.
 */
public final class DispatchTask implements Runnable {
    /**
     * This is the object the selected case casts and acts on; its required type depends on kind.
     */
    public final Object target;
    public final int kind;

    public DispatchTask(Object target,int kind){
        this.kind=kind;
		this.target=target;
    }
	
    @Override
    public void run(){
	    switch(kind){
            case 0:{
                UserProfileActivity activity=(UserProfileActivity)target;
                // A null initialTab means no tab was requested, so nothing is logged or selected.
                UserInfoTab tab=activity.initialTab;
                if (tab!=null){
                    Logger.INSTANCE.d(AppHelper.removeMarkers("Use(rIn)foA*ct"),AppHelper.removeMarkers("ini(tUs)erI*nfo+Tab,: ")+tab);
                    List titles=activity.tabTitles;
                    int titleRes;
                    // Only Information and Moment map to a title resource; any other tab value
                    // throws NoWhenBranchMatchedException.
                    switch(tab){
                        case Information:titleRes=R.string.vo6;
                            break;
                        case Moment:titleRes=R.string.flz;
                            break;
                        default:throw new NoWhenBranchMatchedException();
                    }
                    // titleRes is boxed to Integer, so indexOf looks for that resource id among
                    // tabTitles. The result is -1 when that title is not listed, and then no tab
                    // is selected.
                    int index=titles.indexOf(titleRes);
                    if (index>=0){
                        TabLayout.Tab tabAt=activity.tabLayout.getTabAt(index);
                        if (tabAt!=null)tabAt.select();
                    }
                }
                break;}
            // Kind 1, an AppCompat lambda that the app does not post, stands in the kept-out
            // FormatLibraryInternals.java.
            case 2:
                schedulePollLambda((DeviceAuthDialog)target);
                break;
            case 3:{
                Runnable runnable=(Runnable) target;
                LifecycleThreads factory=LifecycleThreads.INSTANCE;
                // The name, tid and start time are captured before the wrapped runnable runs, so
                // the finish log can report how long the thread lived.
                String name=Thread.currentThread().getName();
                int tid=android.os.Process.myTid();
                long startTime=System.currentTimeMillis();
                app.upload.Logger log=app.upload.Logger.INSTANCE;
                String tag=factory.getLogTag();
                log.d(tag,StringUtils.concatWithInt("thread run: tid = ",tid,", name =",name));
                runnable.run();
                ArrayList finished=factory.getThreadNames();
                // threadNames is shared across threads, so the add and the size read both
                // happen under its lock.
                synchronized (finished){
                    finished.add(name);
                    log.d(tag,"thread("+tid+","+name+") finished, alive time "
                            +(System.currentTimeMillis()-startTime)+", now pool size = "
                            +(5-finished.size()));
                    Unit unit=Unit.INSTANCE;
                }
                break;}
            case 4:
                View v1=(View)target;
                // The background's callback is detached before the background is dropped. This
                // step and the cache release below each have their own try, so a failure in one
                // still lets the other run.
                try{if ((v1.getBackground())!=null)v1.getBackground().setCallback(null);
                v1.setBackgroundDrawable(null);
				}catch (Throwable ex){ViewRecycler.logError(ex);}
	    	try{v1.destroyDrawingCache();}catch (Throwable ex){ViewRecycler.logError(ex);}
	    	break;
			case 5:
                SocialGameController comp=(SocialGameController)target;
	    	SocialGameViewGroup com=comp.getGameView();
	    	// Without a game view there is nothing to reset; otherwise loading is turned off for
	    	// the controller's current game id.
	    	if (com!=null)com.setLoading(comp.getGameId(),false);
	    	break;
	    case 6:
                CouponListFragment view=(CouponListFragment)target;
	    	VisibleItemTracker tracker=view.exposureTracker;
	    	if (tracker!=null)
	    	    tracker.checkVisibleItems(view.getRecyclerView());
	    	break;
	    case 7:
                AudioRecorder2 rec=(AudioRecorder2)target;
		// A stop task is queued only while recording, and it is queued before shutdown so the
		// executor still accepts it.
		if (rec.isRecording.get()){
				StopRecordingTask task=new StopRecordingTask(rec, true);
				rec.executor.execute(task);
			}
			rec.executor.shutdown();
			break;
			case 8:
                CustomProgressView comp1=(CustomProgressView)target;
	    	// progress is normalised to a fraction: negatives become 0, and values above 1 are
	    	// read as percentages. For example, 45 becomes 0.45 and the text becomes 45%; 150
	    	// becomes 1.5, which segmentRatio clamps to 1, giving 100%.
	    	if (comp1.progress<0)comp1.progress=0;
	    	if (comp1.progress>1)comp1.progress/=100;
	    	comp1.segmentRatio=comp1.progress;
	    	if (comp1.segmentRatio>1)comp1.segmentRatio=1;
	    	comp1.text=TaskFailureLogger.appendIntAndChar(new StringBuilder(),(int)(comp1.segmentRatio*100),'%');
	    	comp1.textPaint.measureText(comp1.text);
	    	Paint.FontMetrics fontMetrics = comp1.fontMetrics;
	    	if (fontMetrics!=null){
				// Font ascent is negative, so descent minus ascent is the full text height; adding
				// half of it to centerY places the baseline so the text is centred vertically.
				float textHeight = fontMetrics.descent - fontMetrics.ascent;
				comp1.textY = comp1.centerY + textHeight / 2;
	    	}
	    	// The view is redrawn so the new ratio and text are shown.
	    	comp1.invalidate();
	    	break;
                //timeout counter
	    case 9:{
                PrivateCallController ctrl=(PrivateCallController)target;
	    	String TAG=PrivateCallController.TAG;
	    	Logger logger=Logger.INSTANCE;
	    	StringBuilder builder=new StringBuilder().append(AppHelper.removeMarkers("tim(eou)t "));
	    	PrivateRoomCallViewModel state=ctrl.callState;
	    	PrivateRoomCallInfo callInfo=state.getCallInfo();
	    	// The room call id is logged as null when the view model holds no call info.
	    	String message=builder.append(callInfo!=null?callInfo.getRoomCallId():null).toString();
	    	Logger.info(PrivateCallController.TAG,message);
	    	PrivateRoomCallViewModel current=ctrl.callState;
	    	// The end reason is CLIENT_MISS when the stored uid counts as the same user, and
	    	// CLIENT_WAIT_TIMEOUT otherwise; the hangup is reported before the call is ended.
	    	current.reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_HANGUP,
	    	        current.isSameUser(current.getUid())?PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_MISS
	    	        :PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_WAIT_TIMEOUT);
	    	ctrl.endCallWithReason(AppHelper.removeMarkers("tim(eou)t"));
	    	PrivateRoomCallViewModel latest=ctrl.callState;
	    	// callState is read again after endCallWithReason, and the long toast shows only in
	    	// the not-same-user case.
	    	if (!latest.isSameUser(latest.getUid()))
	    	    ToastUtils.showLongToastRes(R.string.fz4);
	    	break;}
            case 10:
                ((Function0)target).invoke();
                break;
            default:
                VideoPlayerController controller=(VideoPlayerController) target;
                Player player=controller.player;
                // The listener is attached only when the controller already has a player;
                // otherwise nothing happens.
                if (player!=null)player.addListener(controller.playerListener);
        }
    }

    /**
     * The Facebook SDK's schedulePoll runnable (DeviceAuthDialog.schedulePoll$lambda-3, the one
     * lambda of the dialog that takes only the dialog): it runs the dialog's private poll().
     */
    private static void schedulePollLambda(DeviceAuthDialog dialog) {
        // Null goes where an instance would go because the lambda is called as a static method
        // whose one argument is the dialog.
        ReflectUtils.invokeDeclared(DeviceAuthDialog.class, "schedulePoll$lambda-3", new Class<?>[] {DeviceAuthDialog.class}, null, dialog);
    }
}
