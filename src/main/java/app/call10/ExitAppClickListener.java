/*
 * Click handler that ends the app: it disables the view given at construction, kills its own
 * process and calls System.exit(0), throwing only if exit returns.
 */
package app.call10;

import android.view.View;

import app.ui6.LtrDialog;

import app.text.AppHelper;

public final class ExitAppClickListener implements View.OnClickListener {

	public final View view;

	public ExitAppClickListener(View view, LtrDialog dialog) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.setClickable(false);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		throw new RuntimeException(AppHelper.removeMarkers("Sys(tem).ex*it +ret,urn-ed .nor/mal0ly,1 wh2ile3 it4 wa5s s6upp7ose8d t9o h:alt; JV<M."));
	}
}
