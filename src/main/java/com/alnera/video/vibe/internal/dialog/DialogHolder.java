/*
 * Holds the state of a permission dialog: its views, the dialog, its PermissionRowsBinder and a
 * dismiss listener. Outside code fills these fields, and any of them may be null. updateViews
 * reads the overlay, background-restriction and publish-permission state. From that it shows or
 * hides the info and action views, lets applyDismissState decide whether the user may close the
 * dialog, and then asks the binder to refresh its rows.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio2.AppOpsState;
import app.audio2.MomentPermissionChecker;
import app.audio2.OverlayPermission;
import app.device.DeviceInfo2;
import app.lobby.AppConfigUtil;
import app.util5.AppRuntimeUtils;
import app.ui6.LtrDialog;

public final class DialogHolder {
  public TextView infoView;
  public ImageView closeButton;

  public LtrDialog dialog;
  public PermissionRowsBinder controller;
  /**
   * Read once when the holder is built, so later changes to shouldShowSettings do not change the
   * branch that updateViews takes.
   */
  public final boolean newPermissionFlow = PermissionDialogs.shouldShowSettings();

  public TextView actionView;
  public DialogInterface.OnDismissListener dismissListener;

  public final void updateViews() {
    boolean needsPermission = OverlayPermission.needsOverlayPermission();
    if (this.infoView != null) {
      this.infoView.setVisibility(
         needsPermission ? View.VISIBLE : View.GONE);
    }
    if (this.newPermissionFlow) {
      if (DeviceInfo2.isXiaomi() || DeviceInfo2.isXiaomi()) {
        boolean ignoreBatteryOptimization =
            AppRuntimeUtils.getBackgroundRestriction() == AppOpsState.Ignored;
        boolean ignoreOverlay =
            AppConfigUtil.getOverlayPermissionState() == AppOpsState.Ignored;
        // The action view is shown and enabled when either state is Ignored. For example,
        // background Ignored with overlay in any other state gives true.
        boolean needsBackgroundPermission = ignoreBatteryOptimization || ignoreOverlay;
        if (this.actionView != null) {
          this.actionView.setEnabled(needsBackgroundPermission);
        }
        if (this.actionView != null) {
          this.actionView.setVisibility(
             needsBackgroundPermission ? View.VISIBLE : View.GONE);
        }
        // Closing is allowed only when there is no publish permission and no overlay permission is
        // needed. Every other combination blocks it.
        if (!MomentPermissionChecker.hasPublishPermission()
            && !needsPermission) {
          applyDismissState(this.closeButton, false);
        } else {
          applyDismissState(this.closeButton, true);
        }
      } else {
        if (this.actionView != null) {
          this.actionView.setVisibility(View.GONE);
        }
        applyDismissState(this.closeButton, true);
      }
    } else {
      // Outside touches are switched off here, but the applyDismissState call with false below
      // switches them back on. This branch therefore ends with the dialog dismissable and the
      // close button visible.
      if (this.dialog != null) {
        this.dialog.setCanceledOnTouchOutside(false);
      }
      if (this.actionView != null) {
        this.actionView.setVisibility(View.GONE);
      }
      applyDismissState(this.closeButton, false);
    }
    // Rows are refreshed last, after the dismiss state is settled.
    PermissionRowsBinder binder = this.controller;
    if (binder != null) {
      binder.refresh();
    }
  }

  /**
   * With blockDismiss true, the close view is hidden and the dialog ignores both the back key and
   * outside touches. With false, the close view is shown and both are allowed. A null view or a
   * null dialog is skipped.
   */
  public final void applyDismissState(ImageView closeView, boolean blockDismiss) {
    if (blockDismiss) {
      if (closeView != null) {
        closeView.setVisibility(View.GONE);
      }
      if (this.dialog != null) {
        this.dialog.setCanceledOnTouchOutside(false);
      }
      if (this.dialog != null) {
        this.dialog.setCancelable(false);
      }
      return;
    }
    if (closeView != null) {
      closeView.setVisibility(View.VISIBLE);
    }
    if (this.dialog != null) {
      this.dialog.setCanceledOnTouchOutside(true);
    }
    if (this.dialog != null) {
      this.dialog.setCancelable(true);
    }
  }
}
