/*
 * Runs the member request in the calling coroutine's context, then switches to Dispatchers.Main to
 * write the outcome into shared Ref.BooleanRef holders and have MemberLabels.updateLabelVisibility
 * refresh the two TextViews. The holders belong to the creator of the loader, which sees the new
 * values once invoke returns.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import app.group.model.GetGroupMembersReq as GroupMembersRequest
import app.group.model.GetGroupMembersRsp as GroupMembersResponse
import app.group.model.GroupMemberStatus as MemberStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.share.ShareUtils as MemberLabels
import app.remote.adapter.SessionHolder as OwnerReportApi
import app.result.Result2 as ApiResult
import java.util.Collections

/**
 * Queries the member with [uid] in the group and, while [dialog] is still showing,
 * updates the flags and labels on the main thread.
 */
class GroupMemberStatusLoader(
    private val groupId: Long,
    private val uid: Long,
    private val dialog: Dialog,
    private val normalOrAdminLoaded: Ref.BooleanRef,
    private val isNormal: Ref.BooleanRef,
    private val isAdmin: Ref.BooleanRef,
    private val targetIsMuted: Ref.BooleanRef,
    private val isViewerOwner: Boolean,
    private val viewerOrTargetIsMutedText: TextView,
    private val targetIsMutedText: TextView,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val result = OwnerReportApi.session.getGroupMembers(
            GroupMembersRequest(groupId, Collections.singletonList(uid))
        )
        // A null value or a null members list gives an empty list, so member becomes null; a value
        // of any other type throws ClassCastException.
        val members = ((result as ApiResult<*>).value as GroupMembersResponse?)?.members.orEmpty()
        // Only the entry whose uid matches is used; if there are duplicates, the first one wins.
        val member = members.firstOrNull { it.uid == uid }

        withContext(Dispatchers.Main) {
            // If the dialog was dismissed during the request, no flag is written and the labels
            // are left as they are.
            if (!dialog.isShowing) return@withContext

            // With no matching member, the loaded and normal flags are cleared and isAdmin is set
            // to true before the labels refresh.
            if (member == null) {
                normalOrAdminLoaded.element = false
                isNormal.element = false
                isAdmin.element = true
                MemberLabels.updateLabelVisibility(
                    isViewerOwner,
                    viewerOrTargetIsMutedText,
                    targetIsMutedText,
                    isAdmin,
                    normalOrAdminLoaded,
                    isNormal,
                    context,
                    targetIsMuted
                )
                return@withContext
            }

            targetIsMuted.element = member.isMute
            isAdmin.element = true
            // isAdmin ends up true in both branches; only a GROUP_MEMBER_STATUS_NORMAL member sets
            // the loaded and normal flags, and here those two always hold the same value.
            normalOrAdminLoaded.element = member.status == MemberStatus.GROUP_MEMBER_STATUS_NORMAL
            isNormal.element = normalOrAdminLoaded.element
            MemberLabels.updateLabelVisibility(
                isViewerOwner,
                viewerOrTargetIsMutedText,
                targetIsMutedText,
                isAdmin,
                normalOrAdminLoaded,
                isNormal,
                context,
                targetIsMuted
            )
        }
    }
}
