/*
 * Listener for the progress bar's maximum-time event. It is built with the recorder and shared
 * references to the progress bar, mic, state, tip, send and play views, like the other record
 * handlers.
 */
package com.alnera.video.vibe.internal.dialog

import com.alnera.video.vibe.internal.widget.CustomCircleProgressBar
import com.netease.nimlib.sdk.media.record.AudioRecorder
import kotlin.jvm.internal.Ref

class RecordProgressListener(
    private val recorder: AudioRecorder,
    private val progressRef: Ref.ObjectRef<Any?>,
    private val micRef: Ref.ObjectRef<Any?>,
    private val stateRef: Ref.ObjectRef<Any?>,
    private val tipRef: Ref.ObjectRef<Any?>,
    private val sendRef: Ref.ObjectRef<Any?>,
    private val playRef: Ref.ObjectRef<Any?>
) : CustomCircleProgressBar.MaxTimeListener
