/*
 * Shows a remaining time as six single-digit text views, two each for hours, minutes and seconds.
 * updateCountdown splits a second count into the three parts and logs them. It then passes each
 * part to a setter that writes its tens and ones digits. countdownJob holds a coroutine job that
 * is cancelled and cleared when the view leaves the window; nothing in this class starts it, so
 * the code driving the countdown must assign it and call updateCountdown.
 */
package com.alnera.video.vibe.live.view;

import app.audio2.Logger;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import kotlinx.coroutines.Job;

public final class RoomSuperWinCountdownView extends FrameLayoutWrapper {
    public final TextView hoursTens;
    public final TextView hoursOnes;
    public final TextView minutesTens;
    public final TextView minutesOnes;
    public final TextView secondsTens;
    public final TextView secondsOnes;

    public RoomSuperWinCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSuperWinCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflaterHolder.from(context).inflate(R.layout.sl_, this, true);

        // Each view is looked up once after inflation; a cast fails during construction if an id
        // resolves to a view that is not a TextView.
        View findViewById = findViewById(R.id.nw3);
        hoursTens = (TextView) findViewById;
        
        findViewById = findViewById(R.id.nwg);
        hoursOnes = (TextView) findViewById;
        
        findViewById = findViewById(R.id.ok8);
        minutesTens = (TextView) findViewById;

        findViewById = findViewById(R.id.ok5);
        minutesOnes = (TextView) findViewById;

        findViewById = findViewById(R.id.oip);
        secondsTens = (TextView) findViewById;

        findViewById = findViewById(R.id.oif);
        secondsOnes = (TextView) findViewById;

    }

    public Job countdownJob;
    public int totalSeconds;

    public final void updateCountdown(int seconds) {
        // Hours are not capped at 24. For example, 3725 gives 3725 / 3600 = 1 hour; 3725 % 3600 =
        // 125, then 125 / 60 = 2 minutes; and 3725 % 60 = 5 seconds, shown as 01:02:05.
        int hourRemainder = seconds % 3600;
        int minutes = hourRemainder / 60;
        int restSeconds = seconds % 60;
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Roo(mSu)per*Win+Cou,ntd-own.Vie/w");
        String msg = AppHelper.removeMarkers("con(ver)tSe*con+dsT,oTi-meS.tri/ng ") + (seconds / 3600) + ":" + minutes + ":" + restSeconds + AppHelper.removeMarkers(",se(con)ds=") + seconds;
        logger.debug(tag, msg);
        setHours(seconds / 3600);
        setMinutes(minutes);
        setSecond(restSeconds);
    }


    private void setHours(int h) {
        TextView ones = hoursOnes;
        TextView hoursLeftTens = hoursTens;
        // Zero and negative values show 00, and a one-digit value gets a leading 0, so 7 shows 07.
        // Otherwise the first two characters of the decimal string are used, so a value of 100 or
        // more shows only its first two digits, and 123 shows 12.
        if (h <= 0) {
            hoursLeftTens.setText(AppHelper.removeMarkers("0"));
            ones.setText(AppHelper.removeMarkers("0"));
        } else if (String.valueOf(h).length() < 2) {
            hoursLeftTens.setText(AppHelper.removeMarkers("0"));
            ones.setText(String.valueOf(h));
        } else {
            hoursLeftTens.setText(String.valueOf(String.valueOf(h).charAt(0)));
            ones.setText(String.valueOf(String.valueOf(h).charAt(1)));
        }
    }

    private void setMinutes(int minutes) {
        TextView ones = minutesOnes;
        TextView minutesLeftTens = minutesTens;
        // For non-negative input, minutes and seconds stay within 0 to 59. A negative input gives
        // a negative remainder, which takes the zero branch and shows 00.
        if (minutes <= 0) {
            minutesLeftTens.setText(AppHelper.removeMarkers("0"));
            ones.setText(AppHelper.removeMarkers("0"));
        } else if (String.valueOf(minutes).length() < 2) {
            minutesLeftTens.setText(AppHelper.removeMarkers("0"));
            ones.setText(String.valueOf(minutes));
        } else {
            minutesLeftTens.setText(String.valueOf(String.valueOf(minutes).charAt(0)));
            ones.setText(String.valueOf(String.valueOf(minutes).charAt(1)));
        }
    }

    private void setSecond(int seconds) {
        TextView ones = secondsOnes;
        TextView secondsLeftTens = secondsTens;
        if (seconds <= 0) {
            secondsLeftTens.setText(AppHelper.removeMarkers("0"));
            ones.setText(AppHelper.removeMarkers("0"));
        } else if (String.valueOf(seconds).length() < 2) {
            secondsLeftTens.setText(AppHelper.removeMarkers("0"));
            ones.setText(String.valueOf(seconds));
        } else {
            secondsLeftTens.setText(String.valueOf(String.valueOf(seconds).charAt(0)));
            ones.setText(String.valueOf(String.valueOf(seconds).charAt(1)));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Job job = countdownJob;
        // Cancels only when the job exists and is neither cancelled nor completed, and only then
        // is the field cleared; a finished or cancelled job stays referenced.
        if (!(job == null || job.isCancelled())) {
            Job job2 = countdownJob;
            if (!(job2 == null || job2.isCompleted())) {
                Job job3 = countdownJob;
                if (job3 != null) {
                    job3.cancel(null);
                }
                countdownJob = null;
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Roo(mSu)per*Win+Cou,ntd-own.Vie/w"), AppHelper.removeMarkers("can(cel)Cou*ntD+own,Job"));
            }
        }
    }
}
