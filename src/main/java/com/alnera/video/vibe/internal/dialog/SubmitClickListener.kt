/*
 * Click handler that submits the dialog's input as a form. On each click it puts the untrimmed
 * EditText text into a FormBody builder under one decoded field name, then starts
 * SubmitFormCoroutine with the builder and the dialog.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.text.StringDecoder
import app.ui6.LtrDialog
import app.locator.ResourceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.FormBody

class SubmitClickListener(
    private val input: EditText,
    activity: FragmentActivity,
    private val dialog: LtrDialog
) : Function1<View, Unit> {
    private val context: Context = activity

    override fun invoke(p1: View) {
        val content = input.text.toString()
        val builder = FormBody.Builder()
        builder.add(StringDecoder.decode("int(ro"), content)
        StringDecoder.decode("int(ro:")
        // Launches in the lifecycle that ResourceHelper finds for the activity; when none is
        // found, nothing is launched and the click has no effect.
        ResourceHelper.findLifecycle(context)?.coroutineScope?.launch(
            block = SubmitFormCoroutine(builder, dialog, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
