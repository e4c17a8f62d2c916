/*
 * Makes its view clickable again when run; posted with a delay, it ends a tap lockout such as the
 * one PayButtonClickListener sets.
 */
package app.videoreport;

import android.view.View;

public final class ReEnableClickRunnable implements java.lang.Runnable {
    public final View view;
    
    public ReEnableClickRunnable(android.view.View view) { this.view = view; }
    
    @java.lang.Override
    public final void run() { this.view.setClickable(true); }
}
