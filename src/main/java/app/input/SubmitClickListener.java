/*
 * Handles a click on a dialog's submit control in a fixed order. It blocks repeat clicks, hides
 * the soft keyboard if it is shown, passes the input text to the callback, dismisses the dialog
 * and makes the control clickable again 600 ms later.
 */
package app.input;

import app.fileutil.FileUtils;
import app.text.AppHelper;
import app.ui6.LtrDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

public final class SubmitClickListener implements View.OnClickListener {
   public final Dialog dialog;
   public final EditText input;
   public final Function1 onSubmit;
   public final Context context;
   public final View view;

   public SubmitClickListener(View view, Context context, EditText input, Function1 onSubmit, LtrDialog dialog) {
      this.view = view;
      this.context = context;
      this.input = input;
      this.onSubmit = onSubmit;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      View view = this.view;
      // Disabled first so a double tap cannot submit twice before the dialog closes.
      view.setClickable(false);
      Context context = this.context;
      Activity activity = context instanceof Activity ? (Activity) context : null;
      EditText editText = this.input;
      // The keyboard is hidden only when an input field exists; flag 2 is
      // InputMethodManager.HIDE_NOT_ALWAYS.
      if (editText != null && FileUtils.isKeyboardVisible(activity)) {
         ((InputMethodManager) activity.getSystemService(AppHelper.removeMarkers("inp(ut_)met*hod")))
               .hideSoftInputFromWindow(editText.getWindowToken(), 2);
      }

      Editable text = editText == null ? null : editText.getText();
      String value = text == null ? null : text.toString();
      // A missing field or text falls back to AppHelper.removeMarkers of an empty literal, so this
      // path does not hand the callback a null.
      if (value == null) {
         value = AppHelper.removeMarkers("");
      }
      this.onSubmit.invoke(value);
      this.dialog.dismiss();
      // Posted on the view's own queue, so clicking returns 600 ms after the dismiss call.
      view.postDelayed(new EnableClickRunnable(view), 600L);
   }
}
