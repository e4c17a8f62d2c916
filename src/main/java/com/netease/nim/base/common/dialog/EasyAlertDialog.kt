package com.netease.nim.base.common.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * The chat module's plain alert: a title, a message and OK / Cancel buttons, as
 * EasyAlertDialogHelper builds it.
 */
class EasyAlertDialog(context: Context) : AlertDialog(context)
