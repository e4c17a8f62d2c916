/*
 * Suspending remote calls for user data: fetch an account response by user id, report a user
 * action, and submit a scene list. The first two complete through a typed kotlin.Result
 * continuation, while submitRequest takes a raw ContinuationImpl.
 */
package app.di.session;

import api.user.EmptyMessage;
import api.user.SceneList;
import api.user.UserActionReport;
import api.user.UserRemarkResponse;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface UserRemote {
    Object fetchAccount(String userId, Continuation<? super Result<UserRemarkResponse>> completion);

    Object updateProfile(UserActionReport userActionReport, Continuation<? super Result<EmptyMessage>> completion);

    Object submitRequest(SceneList sceneList, ContinuationImpl continuationImpl);
}
