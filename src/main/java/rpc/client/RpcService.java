/*
 * Suspend-style contract, in Kotlin's Java form, for seven calls: each method takes its inputs
 * plus a Continuation and returns either the suspension marker or a Result2 of the reply.
 */
package rpc.client;

import app.defaults.Tag;

import app.feature2.AbTestGroupResult;
import app.feature2.EmptyMessage;
import app.feature2.EmptyResponse2;
import app.feature2.FunctionSwitchCode;
import app.feature2.GroupKeys;
import app.feature2.PopupPushResponse;
import app.feature2.ReportBussVercScene;

import app.popup.PopupType;

import app.result.Result2;

import app.feature2.FunctionSwitchListResponse;

import kotlin.coroutines.Continuation;

public interface RpcService {
    Object queryRecord(String scope, String msg, String scene, Continuation<? super Result2<EmptyMessage>> completion);
    /**
     * Unlike the others, the result type is a wildcard; RpcServiceImpl completes it with a Success
     * holding Unit.
     */
    Object submitRequest(String deviceId, ReportBussVercScene scene, Continuation<? super Result2<? extends Object>> completion);
    Object fetchSummary(GroupKeys keys, Continuation<? super Result2<AbTestGroupResult>> completion);
    Object fetchBatch(FunctionSwitchCode item, Continuation<? super Result2<FunctionSwitchListResponse>> completion);
    Object loadPage(PopupType type, Continuation<? super Result2<PopupPushResponse>> completion);
    Object fetchInitial(Continuation<? super Result2<Tag>> completion);
    Object fetchDetails(PopupType type, Continuation<? super Result2<EmptyResponse2>> completion);
}
