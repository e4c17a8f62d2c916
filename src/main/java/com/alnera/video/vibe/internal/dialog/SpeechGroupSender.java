/*
 * Coroutine that sends to each member of the group returned by
 * AudioMessageController.fetchSpeechGroup. It resets receivedCount and fetches the group. If the
 * group or its list is null or empty, it shows a failure toast and dismisses
 * AudioMessageController.dialog. Otherwise, for each user it waits 500 ms, runs a
 * SpeechGroupProgress step on the main dispatcher, saves the user through UserRepository, and then
 * calls sendToUser with the uid. label marks the suspension point (1 fetch, 2 delay, 3 progress, 4
 * save), and the four fields carry the loop state across suspensions.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.user.UserRepository;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.SpeechGroup;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class SpeechGroupSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Position in the user list, saved before each suspension so that the loop continues from the
     * same user after a resume.
     */
    public Iterator iterator;
    public List users;
    /**
     * One list shared by all progress steps of this send; each step adds its user's uid to it.
     */
    public ArrayList sentUids;
    /**
     * The user whose send is in progress. After a resume, the steps left for this user are
     * finished before the iterator advances.
     */
    public UserInfo currentUser;

    // Stub constructor; always throws.
    public SpeechGroupSender() {
        super(0);
        throw null;
    }

    public SpeechGroupSender(int arity, Continuation<? super SpeechGroupSender> completion) {
        super(arity, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The new instance starts at label 0 with empty fields, so every launch begins by fetching
        // the group.
        return (Continuation<Unit>) (Continuation) new SpeechGroupSender(2, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        return ((SpeechGroupSender) (Object) create((CoroutineScope) value, (Continuation<?>) value1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons sym = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Iterator iterator;
        ArrayList sentUids;
        List users;
        // Loads the group on the first run, or finishes the user that was being sent when resumed.
        prepare:
        {
            // State 0 is a fresh run. State 1 means fetchSpeechGroup has returned, with the group
            // in result. States 2 to 4 are resumes inside one user's send.
            if (state != 0) {
                if (state != 1) {
                    UserInfo info;
                    resumeSend:
                    {
                        if (state != 2) {
                            if (state != 3) {
                                if (state != 4) {
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                // Resumed after saveUserInfo (state 4): only sendToUser is left
                                // for this user.
                                info = this.currentUser;
                                iterator = this.iterator;
                                sentUids = this.sentUids;
                                users = this.users;
                                ResultKt.throwOnFailure(result);
                                break resumeSend;
                            }
                            // Resumed after the progress step (state 3): the save and the send are
                            // left.
                            info = this.currentUser;
                            iterator = this.iterator;
                            sentUids = this.sentUids;
                            users = this.users;
                            ResultKt.throwOnFailure(result);
                        } else {
                            // Resumed after the 500 ms delay (state 2): the progress step, the
                            // save and the send are left.
                            info = this.currentUser;
                            iterator = this.iterator;
                            sentUids = this.sentUids;
                            users = this.users;
                            ResultKt.throwOnFailure(result);
                            MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher;
                            SpeechGroupProgress progress = new SpeechGroupProgress(sentUids, info, users, null);
                            // The fields are stored again before each suspension point, so a later
                            // resume from state 3 or 4 finds them.
                            this.users = users;
                            this.sentUids = sentUids;
                            this.iterator = iterator;
                            this.currentUser = info;
                            this.label = 3;
                            if (BuildersKt.withContext(context, progress, this) == sym) {
                                return sym;
                            }
                        }
                        UserRepository repository = UserRepository.instance;
                        this.users = users;
                        this.sentUids = sentUids;
                        this.iterator = iterator;
                        this.currentUser = info;
                        this.label = 4;
                        if (repository.saveUserInfo(info, this) == sym) {
                            return sym;
                        }
                    }
                    // Once sendToUser runs, this user is done. Breaking out of prepare skips group
                    // loading and enters the loop, which takes the next user from the saved
                    // iterator.
                    String uid = info.getUid();
                    AudioMessageController.INSTANCE.sendToUser(uid);
                    break prepare;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // The counter is reset before fetching, so SpeechGroupProgress counts this group
                // from 1.
                AudioMessageController.receivedCount = 0;
                this.label = 1;
                result = AudioMessageController.fetchSpeechGroup(AudioMessageController.INSTANCE, this);
                if (result == sym) {
                    return sym;
                }
            }
            SpeechGroup speechGroup = (SpeechGroup) result;
            // A null group and a null or empty member list are handled the same way: a failure
            // toast, the dialog closed, and nothing sent.
            if (speechGroup == null) {
                ToastUtils.showShortToastRes(R.string.fal);
                Dialog current = AudioMessageController.dialog;
                if (current != null) {
                    current.dismiss();
                }

                return Unit.INSTANCE;
            }

            users = speechGroup.getList();
            if (users == null || users.isEmpty()) {
                ToastUtils.showShortToastRes(R.string.fal);
                Dialog activeDialog = AudioMessageController.dialog;

                if (activeDialog != null) {
                    activeDialog.dismiss();
                }

                return Unit.INSTANCE;
            }
            // A fresh list is created for each run, and every progress step for this group adds
            // its uid to it.
            sentUids = new ArrayList<>();
            Logger.info(AppHelper.removeMarkers("Gro(upV)oic*eDi+alo,g"), String.valueOf(users));
            iterator = users.iterator();
        }
        // Sends to each user in turn, half a second apart.
        while (true) {
            if (!iterator.hasNext()) {
                // The loop ends when the iterator is exhausted. Closing the dialog is left to
                // SpeechGroupProgress, which dismisses it when the count reaches the group size.
                return Unit.INSTANCE;
            }
            // Every user, including the first, waits 500 ms before its progress step.
            UserInfo info = (UserInfo) iterator.next();
            this.users = users;
            this.sentUids = sentUids;
            this.iterator = iterator;
            this.currentUser = info;
            this.label = 2;
            if (DelayKt.delay(500L, this) == sym) {
                return sym;
            }

            MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher;
            SpeechGroupProgress progress = new SpeechGroupProgress(sentUids, info, users, null);
            this.users = users;
            this.sentUids = sentUids;
            this.iterator = iterator;
            this.currentUser = info;
            this.label = 3;
            if (BuildersKt.withContext(context, progress, this) == sym) {
                break;
            }

            // The save runs after the progress step, so the dialog's count moves before the user
            // is saved and sent to.
            UserRepository repository = UserRepository.instance;
            this.users = users;
            this.sentUids = sentUids;
            this.iterator = iterator;
            this.currentUser = info;
            this.label = 4;
            if (repository.saveUserInfo(info, this) == sym) {
                return sym;
            }

            String uid = info.getUid();
            AudioMessageController.INSTANCE.sendToUser(uid);
        }
        return sym;
    }
}
