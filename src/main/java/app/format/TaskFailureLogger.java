package app.format;

import app.audio2.Logs;
import app.graphics2.Canvas2;
import app.rotate.Rotatable;
import app.smslogin.SmsVerifyPresenter;
import app.text.AppHelper;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskFailureLogger implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        String errorMsg = AppHelper.removeMarkers("tas(k o)n F*ail+.");
		Logs.logError(SmsVerifyPresenter.TAG, errorMsg);
    }
	
	/**
	 * For example, 45 and '%' appended to an empty builder give "45%".
	 */
	public static String appendIntAndChar(StringBuilder builder,int value,char suffix){
        return builder.append(value).append(suffix).toString();
    }

    /** As appendIntAndChar: appends the int and the closing character, then gives the whole text. */
    public static String appendIntAndBuild(StringBuilder sb, int value, char close) {
        return appendIntAndChar(sb, value, close);
    }

    /** As appendIntAndChar: appends the int and the closing character, then gives the whole text. */
    public static String appendIntAndClose(StringBuilder sb, int value, char close) {
        return appendIntAndChar(sb, value, close);
    }

    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String appendIntWithSuffix(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String appendLast(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String appendAndBuild(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }
	public static void rotateCounterClockwise(Canvas2 canvas,Rotatable anim){
        canvas.rotate(anim,Canvas2.Direction.CounterClockwise);
    }
}
