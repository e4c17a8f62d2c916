/*
 * Builds the permission dialogs and answers permission queries. The three dialog builders inflate
 * the same layout and set each permission row's enabled state from whether its permission is
 * granted. Each builder also hides the rows that do not apply and gives the settings button a
 * listener carrying the request codes and message. While shouldShowSettings is true, they make the
 * dialog non-cancelable with no close button. The static checks read grant state through
 * PermissionRequester, mostly against DatingApplication.instance.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;

import java.util.List;

import app.ui11.ActionClickDispatcher;
import app.audio2.DialogFactory;
import common.DialogTexts;
import app.audio2.ResourceUtils;
import androidx.core.app.ActivityCompat;
import app.coroutine.intrinsics.CommonUtils;
import app.permission.PermissionRequester;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.textedit.MultiClickListener;
import app.ui9.ActionClickListener;
import app.ui6.LtrDialog;
import kotlin.collections.ArraysKt;

public final class PermissionDialogs {
  /**
   * True when either CommonUtils.isInterviewee or isInterviewee2 holds. The builders below then
   * hide the close button and stop the back key from cancelling.
   */
  public static final boolean shouldShowSettings() {
    return CommonUtils.isInterviewee()
        || CommonUtils.isInterviewee2();
  }

  public static void openAppSettings(Activity activity) {
    // Request code 1367 is also the value that showPermissionDialog uses as its default denied
    // code and that showSettingsDialog passes to its listener.
    openAppSettingsForResult(activity, 1367);
  }

  public static final void openAppSettingsForResult(Activity activity, int requestCode) {
    try {
      // If no activity handles the intent, ActivityNotFoundException is caught and the call does
      // nothing, so no result arrives for requestCode.
      Intent intent = new Intent(AppHelper.removeMarkers("and(roi)d.s*ett+ing,s.A-PPL.ICA/TIO0N_D1ETA2ILS3_SE4TTI5NGS"));
      Uri uri = Uri.fromParts(AppHelper.removeMarkers("pac(kag)e"), activity.getPackageName(), null);
      intent.setData(uri);
      activity.startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException ignored) {
    }
  }

  public static final boolean isAndroid12OrLater() {
    // Build.VERSION_CODES.S is API level 31.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
  }

  /** Dialog listing camera, phone state, audio, storage and notification permissions. */
  public static final LtrDialog showAllPermissionsDialog(int requestCode, Activity activity, String settingsMessage) {
    // Every builder inflates layout d12 and looks up rows by ID. The local variable names differ
    // between builders, so the ID, not the variable, tells which row a line changes.
    LayoutInflater inflater = LayoutInflaterHolder.inflaterFor(activity);
    View dialogView = inflater.inflate(R.layout.d12, null);
    LtrDialog ltrDialog =
        DialogFactory.createCustomDialog(
            activity, dialogView, false, false, false, false, false, false, 0f, 508);
    // Outside touches never cancel this dialog. Whether the back key cancels it depends on the
    // shouldShowSettings check below.
    ltrDialog.setCanceledOnTouchOutside(false);
    ImageView close = (ImageView) dialogView.findViewById(R.id.nr5);
    TextView cameraText = (TextView) dialogView.findViewById(R.id.gtk);
    TextView phoneStateText = (TextView) dialogView.findViewById(R.id.gto);
    // Row gtl is always hidden here, as it is in the other two builders.
    View hiddenRow = (TextView) dialogView.findViewById(R.id.gtl);
    TextView audioText = (TextView) dialogView.findViewById(R.id.gtb);
    TextView storage = (TextView) dialogView.findViewById(R.id.gtp);
    updateNotificationRow(activity, dialogView);
    TextView btnSettings = (TextView) dialogView.findViewById(R.id.gfr);
    // When DialogTexts.useDefaults() is false, the title, content and button text are replaced
    // with resource strings. Otherwise the layout's own text stays.
    if (!DialogTexts.useDefaults()) {
      ((TextView) dialogView.findViewById(R.id.go8)).setText(ResourceUtils.getString(R.string.vku));
      ((TextView) dialogView.findViewById(R.id.g4l)).setText(ResourceUtils.getString(R.string.izo));
      btnSettings.setText(ResourceUtils.getString(R.string.inz));
    }
    // Enabled means the row's permission is granted; disabled means it is not.
    cameraText.setEnabled(
        PermissionRequester.isGranted(activity, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")));
    phoneStateText.setEnabled(
        PermissionRequester.isGranted(activity, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/PHO0NE_1STA2TE")));
    hiddenRow.setVisibility(View.GONE);
    audioText.setEnabled(
        PermissionRequester.isGranted(activity, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")));
    storage.setEnabled(AppUtils.hasStoragePermission(activity));
    // When AppUtils.isAndroid13OrLater is true, the storage row is hidden, though its enabled
    // state has already been set above.
    if (AppUtils.isAndroid13OrLater()) {
      storage.setVisibility(View.GONE);
    }
    // The listener gets the caller's requestCode and settingsMessage unchanged, together with the
    // dialog.
    btnSettings.setOnClickListener(
        new PermissionRequestClickListener2(activity, settingsMessage, dialogView, requestCode, ltrDialog));
    if (shouldShowSettings()) {
      ltrDialog.setCancelable(false);
      close.setVisibility(View.GONE);
    }
    // The close listener is attached even when the close button is hidden.
    close.setOnClickListener(new ActionClickListener(ltrDialog, 5));
    ltrDialog.show();
    return ltrDialog;
  }

  /** Common entry: caters for all permissions. */
  public static LtrDialog showPermissionDialog(
      Activity activity,
      String[] perms,
      int requestPerms,
      String settingsMessage,
      int callback) {
    // callback is a bit mask of defaults. Bit 4 forces requestPerms to 1366, bit 8 sets
    // deniedMessage to 1367 (otherwise it stays 0), and bit 16 drops settingsMessage. For example,
    // 28 (4|8|16) gives 1366, 1367 and null, while 0 keeps the caller's values with a denied code
    // of 0.
    if ((callback & 4) != 0) {
      requestPerms = 1366;
    }
    int deniedMessage = 0;
    if ((callback & 8) != 0) {
      deniedMessage = 1367;
    }
    if ((callback & 16) != 0) {
      settingsMessage = null;
    }
    // Each row below is shown only if all of its permission strings appear in this list.
    List proposed = ArraysKt.toList(perms);
    LayoutInflater inflater = LayoutInflaterHolder.inflaterFor(activity);
    View dialogView = inflater.inflate(R.layout.d12, null);
    LtrDialog ltrDialog =
        DialogFactory.createCustomDialog(
            activity, dialogView, false, false, false, false, false, false, 0f, 508);
    ltrDialog.setCanceledOnTouchOutside(false);
    ImageView close = (ImageView) dialogView.findViewById(R.id.nr5);
    TextView cameraText = (TextView) dialogView.findViewById(R.id.gtk);
    View storageText = (TextView) dialogView.findViewById(R.id.gtl);
    TextView microphoneText = (TextView) dialogView.findViewById(R.id.gto);
    TextView locationText = (TextView) dialogView.findViewById(R.id.gtb);
    TextView storage = (TextView) dialogView.findViewById(R.id.gtp);
    updateNotificationRow(activity, dialogView);
    View btnSettings = (TextView) dialogView.findViewById(R.id.gfr);
    storageText.setVisibility(View.GONE);
    updateButtonState(cameraText, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")}, proposed);
    updateButtonState(microphoneText, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/PHO0NE_1STA2TE")}, proposed);
    updateButtonState(locationText, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")}, proposed);
    // The storage row checks the whole array from AppUtils.getStoragePermissions, so it appears
    // only when perms contains every entry of that array.
    updateButtonState(storage, AppUtils.getStoragePermissions(), proposed);
    btnSettings.setOnClickListener(new PermissionsClickListener(activity, perms, settingsMessage, dialogView, requestPerms, deniedMessage, ltrDialog));
    if (shouldShowSettings()) {
      ltrDialog.setCancelable(false);
      close.setVisibility(View.GONE);
    }
    close.setOnClickListener(new ActionClickDispatcher(ltrDialog, 2));
    ltrDialog.show();
    return ltrDialog;
  }

  /**
   * {@link #showPermissionDialog} for perms with its default request code and denied message and
   * no settings message.
   */
  public static LtrDialog showPermissionsDialog(Activity activity, String[] perms) {
    // The 0 and null arguments are overridden by the mask, so the listener gets 1366, 1367 and no
    // message.
    return showPermissionDialog(activity, perms, 0, null, 4 | 8 | 16);
  }

  /** Dialog with only the camera, audio and notification rows. */
  public static LtrDialog showSettingsDialog(Activity activity) {
    LayoutInflater inflater = LayoutInflaterHolder.inflaterFor(activity);
    View dialogView = inflater.inflate(R.layout.d12, null);
    LtrDialog ltrDialog =
        DialogFactory.createCustomDialog(
            activity, dialogView, false, false, false, false, false, false, 0f, 508);
    ltrDialog.setCanceledOnTouchOutside(false);
    ImageView close = (ImageView) dialogView.findViewById(R.id.nr5);
    TextView storageText = (TextView) dialogView.findViewById(R.id.gtk);
    View microphoneText = (TextView) dialogView.findViewById(R.id.gtl);
    View cameraText = (TextView) dialogView.findViewById(R.id.gto);
    TextView audioText = (TextView) dialogView.findViewById(R.id.gtb);
    View storage = (TextView) dialogView.findViewById(R.id.gtp);
    updateNotificationRow(activity, dialogView);
    View btnSettings = (TextView) dialogView.findViewById(R.id.gfr);
    // Only rows gtk and gtb get a permission check here. Together with the notification row gt7,
    // where it applies, they are the rows left visible.
    storageText.setEnabled(
        PermissionRequester.hasPermissions(activity, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")}));
    audioText.setEnabled(
        PermissionRequester.hasPermissions(activity, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")}));
    cameraText.setVisibility(View.GONE);
    storage.setVisibility(View.GONE);
    microphoneText.setVisibility(View.GONE);
    btnSettings.setOnClickListener(
        new PermissionFeeClickListener(activity, dialogView, 1366, 1367, ltrDialog));
    if (shouldShowSettings()) {
      ltrDialog.setCancelable(false);
      close.setVisibility(View.GONE);
    }
    close.setOnClickListener(new MultiClickListener(ltrDialog, 3));
    ltrDialog.show();
    return ltrDialog;
  }

  /**
   * Row gt7 is made VISIBLE on Android 13 or later and otherwise INVISIBLE, which keeps its layout
   * space. AppUtils.setVisible then gets the same flag.
   */
  public static final void updateNotificationRow(Activity activity, View root) {
    View rowSystem = (TextView) root.findViewById(R.id.gt7);
    boolean showNotifications = AppUtils.isAndroid13OrLater();
    if (showNotifications) {
      ((TextView) rowSystem).setVisibility(View.VISIBLE);
    } else {
      ((TextView) rowSystem).setVisibility(View.INVISIBLE);
    }
    AppUtils.setVisible((View) rowSystem, showNotifications);
    // Below Android 13 the row's enabled state is left as inflated.
    if (AppUtils.isAndroid13OrLater()) {
      ((TextView) rowSystem).setEnabled(
          PermissionRequester.hasPermissions(
              activity, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.PO.ST_/NOT0IFI1CAT2ION3S")}));
    }
  }

  /**
   * leaf lists the permissions a row needs, and available lists the ones the caller asked for. If
   * any entry of leaf is missing from available, the row is hidden and its enabled state is left
   * untouched. Otherwise the row is shown, and PermissionRequester.hasPermissions over the whole
   * array sets its enabled state. For example, leaf {A, B} with available [A] hides the row.
   */
  public static final void updateButtonState(
      TextView button, String[] leaf, List available) {
    for (String perm : leaf) {
      if (!available.contains(perm)) {
        button.setVisibility(View.GONE);
        return;
      }
    }
    button.setVisibility(View.VISIBLE);
    button.setEnabled(PermissionRequester.hasPermissions(DatingApplication.instance, leaf));
  }

  public static final boolean hasAllPermissions() {
    // The checks stop at the first permission that fails. Storage is judged by
    // AppUtils.hasStoragePermission instead of a fixed permission string.
    return PermissionRequester.hasPermissions(DatingApplication.instance, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")})
        && PermissionRequester.hasPermissions(DatingApplication.instance, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/PHO0NE_1STA2TE")})
        && PermissionRequester.hasPermissions(DatingApplication.instance, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")})
        && AppUtils.hasStoragePermission(DatingApplication.instance);
  }

  public static final boolean hasCameraAndAudio() {
    return PermissionRequester.hasPermissions(DatingApplication.instance, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")})
        && PermissionRequester.hasPermissions(DatingApplication.instance, new String[] {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")});
  }

  public static final boolean hasAllPermissionsIn(String[] permissions) {
    String permissionTag = DatingApplication.Companion.getTAG();
    return PermissionRequester.hasPermissions(DatingApplication.instance, permissions);
  }

  public static final boolean canRequestPermission(Activity activity, String permission) {
    // True only when the permission is not yet granted and the system says a rationale should be
    // shown. A granted permission always gives false.
    return !PermissionRequester.hasPermissions(activity, new String[] {permission})
        && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
  }
}
