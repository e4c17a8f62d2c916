/*
 * Runs one deferred action, chosen by the taskType fixed at construction, against a target whose
 * expected class depends on that type. Each case casts target to its class, so a wrong pairing
 * fails with ClassCastException when run executes, not when the runnable is built. A type with no
 * matching case returns without doing anything. Any throwable raised inside run, checked ones
 * included, leaves through sneakyThrow without being wrapped.
 */
package app.ui.window;

import kotlinx.coroutines.BuildersKt;
import reflect.ReflectUtils;

public final class BackgroundTaskRunner implements Runnable {
    public final int taskType;
    public final Object target;

    /**
     * The receiver comes first and the type second, the reverse of the field order. One target
     * class can serve several types; ChatInputPanel2 is used by both 9 and 10.
     */
    public BackgroundTaskRunner(Object receiver, int type) {
        this.taskType = type;
        this.target = receiver;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskType) {
                case 2:
                    // WorkManager's DelayMetCommandHandler stop step, the one Runnable its three
                    // this::stopWork sites hand the serial executor (work-runtime 2.8.1 keeps it
                    // private, so it is reached by reflection; what it throws propagates as is).
                    ReflectUtils.invokeDeclared(androidx.work.impl.background.systemalarm.DelayMetCommandHandler.class, "stopWork", new Class<?>[0], target);
                    break;
                // Quitting the HandlerThread stops its looper; any messages still queued there are
                // not run.
                case 3:
                    ((android.os.HandlerThread) target).quit();
                    break;
                case 4:
                    Object obj = target;
                    app.task.queue.TaskQueueConsumer taskQueueConsumer = (app.task.queue.TaskQueueConsumer) obj;
                    // Thread.interrupted clears the flag while it tests it, so the loop ends at
                    // the first check after an interrupt and the info log marks a normal exit. If
                    // take throws instead, the catch below rethrows it and that log line is
                    // skipped.
                    while (!Thread.interrupted()) {
                        app.task.queue.TaskRecord record = taskQueueConsumer.queue.take();
                        // Each record gets its own coroutine in the consumer's scope. Launch
                        // returns at once, so the loop takes the next record without waiting for
                        // the last task to finish.
                        BuildersKt.launch(taskQueueConsumer, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.task.queue.TaskExecutor(taskQueueConsumer, record, null));
                        // The debug line carries the record id. It is written after the launch, so
                        // it may appear after the task has already started.
                        app.filter.AppLog.logDebug(app.text.AppHelper.removeMarkers("Tas(kCo)nsu*mer"), app.text.AppHelper.removeMarkers("han(dle) ta*sk(+id:") + record.getId() + app.text.AppHelper.removeMarkers(") i(n c)oro*uti+ne"));
                    }
                    app.filter.AppLog.logInfo(app.text.AppHelper.removeMarkers("Tas(kCo)nsu*mer"), app.text.AppHelper.removeMarkers("Tas(kCo)nsu*mer+ in, en-d!"));
                    break;
                case 5:
                    app.game.SocialGameController childGameView = (app.game.SocialGameController) target;
                    childGameView.startGame();
                    break;
                case 6:
                    app.ui6.MainThreadViewModel viewModel = (app.ui6.MainThreadViewModel) target;
                    viewModel.clearState();
                    break;
                case 7:
                    app.liveroom.ui.GamePanelHolder gamePanelHolder = (app.liveroom.ui.GamePanelHolder) target;
                    app.audio2.Logger.info(app.text.AppHelper.removeMarkers("Roo(mCh)atB*tnC+ont,rol-ler"), app.text.AppHelper.removeMarkers("dq-(fan)s o*nRo+omC,hat-Cli.cke/d"));
                    gamePanelHolder.checkAndShowInput();
                    break;
                case 8:
                    app.live4.LivePreviewController pkRoomFragment = (app.live4.LivePreviewController) target;
                    pkRoomFragment.resetLiveView();
                    break;
                case 9:
                    app.chat.input.ChatInputPanel2 chatInputPanel = (app.chat.input.ChatInputPanel2) target;
                    android.widget.EditText editText = chatInputPanel.getEditText();
                    // With no edit text the whole step is skipped: no focus, no keyboard request
                    // and no panel-expand notice.
                    if (editText != null) {
                        editText.requestFocus();
                        // The keyboard-visible flag marks the first opening. Only then is the
                        // cursor moved to the end of the text and the flag set, so a repeat run
                        // leaves the cursor where the user put it.
                        boolean cursorPlaced = chatInputPanel.getKeyboardVisible();
                        com.netease.nim.uikit.business.session.module.Container container = chatInputPanel.getContainer();
                        if (!cursorPlaced) {
                            editText.setSelection(editText.getText().length());
                            chatInputPanel.setKeyboardVisible(true);
                        }
                        ((android.view.inputmethod.InputMethodManager) container.activity.getSystemService(app.text.AppHelper.removeMarkers("inp(ut_)met*hod"))).showSoftInput(editText, 0);
                        // The proxy is told the panel has expanded only after the keyboard has
                        // been requested.
                        container.proxy.onInputPanelExpand();
                        break;
                    }
                    break;
                case 10:
                    // The emoticon panel's delayed show, posted by ChatInputPanel2.showEmoticonPanel
                    // 200 ms after the edit text takes focus; hideEmoticonPanel removes it.
                    app.chat.input.ChatInputPanel2 emojiPanel = (app.chat.input.ChatInputPanel2) target;
                    if (emojiPanel.getEmoticonPicker() != null) {
                        emojiPanel.getEmoticonPicker().setVisibility(android.view.View.VISIBLE);
                    }
                    break;
                case 11:
                    // Posted by LivePreviewController.renderLinkedAnchor on the room header (R.id.oeb)
                    // once the linked-anchor stub is inflated: after the header's layout pass, the pk
                    // container is placed right under it (the header's y plus its height).
                    app.live4.LivePreviewController preview = (app.live4.LivePreviewController) target;
                    android.view.View header = preview.getOverlayView();
                    android.view.ViewGroup pk = preview.getPkContainer();
                    // If either view is missing, or the pk container's params have no margins,
                    // nothing moves.
                    if (header != null && pk != null
                            && pk.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
                        android.view.ViewGroup.MarginLayoutParams lp =
                                (android.view.ViewGroup.MarginLayoutParams) pk.getLayoutParams();
                        // getY includes any translation and is cut to an int before the height is
                        // added. For example, y 120.7 and height 56 give a top margin of 176.
                        lp.topMargin = (int) header.getY() + header.getHeight();
                        // Setting the params again requests a layout, so the new margin takes
                        // effect.
                        pk.setLayoutParams(lp);
                    }
                    break;
                // Kinds 0, 1 and 12 up, library lambdas that the app does not post, stand in the
                // kept-out WindowLibraryInternals.java.
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword here only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it neither checks nor wraps, and the original throwable
        // keeps its own type.
        throw (T) thrown;
    }
}
