/*
 * Declares what a call component offers: the session id, starting and placing calls, registering a
 * snapshot callback and reading call state for a page source. The two methods taking a
 * Continuation return Object, so each can return either its result or a suspension marker,
 * following the Kotlin coroutine convention.
 */
package chat.navigation;

import app.call3.CallEndType;

import app.config8.CallSessionInfo;
import app.config8.PageSource;

import call.snapshot.CallSnapshot;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.coroutines.Continuation;


import kotlin.Unit;

public interface CallController {

    String getSessionId();

    void startCall(CallEndType callEndType, int i, String str, CallSessionInfo callSessionInfo, String str2, PageSource pageSource);

    /**
     * This and fetchUserInfo take a Continuation, so they are called in continuation-passing
     * style.
     */
    Object getSerializedState(String str, Continuation<? super UserInfo> continuation);

    Object fetchUserInfo(UserInfo userInfo, Continuation<? super Unit> continuation);

    void placeCall(String str, String str2, int i, CallSessionInfo callSessionInfo, String str3, Integer num, CallExtraInfo callExtraInfo);

    void registerCallback(CallSnapshot callSnapshot);

    int getCallState(PageSource pageSource);
}
