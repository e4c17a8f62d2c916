package app.call.factory

import app.text.StringDecoder

/**
 * Builds the call page's components for CallFragment (call7): the call engine from [engineMap],
 * the connected-call screen and the connect-loading panel from [componentMap], and the
 * before-connect component from [createComponent]. Every entry is one of the component factories
 * beside this class; each invoke makes a new component.
 *
 * Worked out from CallFragment and the components' own log tags:
 * - identity 1 is the interviewee (anchor) side, identity 2 the user side, as CallFragment derives
 *   them from CommonUtils.isInterviewee().
 * - connect screen (key identityType_N_connectType_T): AnchorVideoCallFragment logs as
 *   "AnchorVideoCallComponent" (identity 1), relation.view.VideoCallPage as "UserVideoCallComponent"
 *   (identity 2).
 * - loading panel (key identityType_N_loadingType_T): the CallPanel steps ("ConnectLoadingCallComponent").
 *   FakeMatch and Callback open the page after the user already accepted (InviteActivity's accept,
 *   CallBackActivity), so their steps hide the before-connect view and show the loading view at
 *   once (ConnectingStepFragment, ConnectedStepFragment with its own layout). A live-room incoming
 *   call was taken in the room, so VideoStepFragment answers it itself; a normal incoming call keeps
 *   its answer buttons (PlainStepFragment). The two identities share the steps; the Alt factories
 *   serve the second identity.
 * - keys are built with the same StringDecoder calls CallFragment builds them with, so both agree.
 */
class CallStateFactory {

    /** The call engine by kind; CallFragment looks up the "callType" engine. */
    val engineMap: Map<String, () -> Any> = mapOf(
        StringDecoder.decode("cal(lTy)pe") to CallVideoFragmentFactory
    )

    val componentMap: Map<String, () -> Any> = mapOf(
        connectKey(1, ConnectType.NormalConnect) to AnchorVideoCallFragmentFactory,
        connectKey(2, ConnectType.NormalConnect) to VideoCallPageFactory,
        loadingKey(1, EntryType.FakeMatch) to ConnectingStepFragmentFactory,
        loadingKey(2, EntryType.FakeMatch) to ConnectingStepFragmentFactory,
        loadingKey(1, EntryType.Callback) to ConnectedStepFragmentFactory,
        loadingKey(2, EntryType.Callback) to ConnectedStepFragmentFactory,
        loadingKey(1, EntryType.NormalIncoming) to PlainStepFragmentFactory,
        loadingKey(2, EntryType.NormalIncoming) to PlainStepFragmentAltFactory,
        loadingKey(1, EntryType.LiveInComing) to VideoStepFragmentFactory,
        loadingKey(2, EntryType.LiveInComing) to VideoStepFragmentAltFactory
    )

    private fun connectKey(identity: Int, connectType: ConnectType): String =
        StringDecoder.decode("ide(nti)tyT*ype+_") + identity +
                StringDecoder.decode("_co(nne)ctT*ype+_") + connectType.type

    private fun loadingKey(identity: Int, entryType: EntryType): String =
        StringDecoder.decode("ide(nti)tyT*ype+_") + identity +
                StringDecoder.decode("_lo(adi)ngT*ype+_") + entryType.type

    /**
     * The before-connect component for a call of [type] (CallFragment's codes: 1 incoming,
     * 2 outgoing, 4 meet match, 6 face check before an incoming call, 7 system call) on the
     * interviewee side when [isSingle], else the user side. By the components' log tags: incoming
     * AnchorIncomingCallComponent / InComingCallComponent, outgoing AnchorOutgoingCallComponent /
     * UserOutgoingCallComponent, meet match UserSmartMatchComponent (the only one), face check
     * AnchorFaceDetectionICCallComponent (CallFragment picks 6 only for interviewees), system call
     * AnchorSystemCallPreComponent / UserSystemCallPreComponent. Any other code gets the outgoing
     * component, the one CallFragment calls its default.
     */
    fun createComponent(type: Int, isSingle: Boolean): Any = when (type) {
        1 -> if (isSingle) IncomingCallFragment2Factory() else IncomingCallComponentFactory()
        4 -> CallPreviewFragmentFactory()
        6 -> CallStatusFragmentFactory()
        7 -> if (isSingle) AnchorCallFragmentFactory() else IncomingCallFragmentFactory()
        else -> if (isSingle) OutgoingCallFragmentFactory() else CallFragmentFactory()
    }

    /**
     * How the call connects. Nothing fixes the codes: numbered from 1 in order of first use.
     */
    enum class ConnectType(val type: Int) {
        NormalConnect(1)
    }

    /**
     * The scene the call page was opened from (CallFragment maps EventScene FakeMatch,
     * CallBackByFinish, IncomingCall and LiveRoomIncomingCall onto these). Nothing fixes the codes:
     * numbered from 1 in order of first use in CallFragment.
     */
    enum class EntryType(val type: Int) {
        FakeMatch(1),
        Callback(2),
        NormalIncoming(3),
        LiveInComing(4)
    }
}
