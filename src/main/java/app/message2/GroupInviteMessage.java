/*
 * Attachment of type 23 that describes a group invite with five strings: group id, group name,
 * member count, owner uid and invite scene. fromJson2 fills them from JSON, and toPayload writes
 * the same five back under matching marked keys. The summary is a resource string rather than any
 * field.
 */
package app.message2;

import app.audio2.ResourceUtils;

import com.alnera.video.vibe.R;

import app.reflect.AttachJson;

import app.text.AppHelper;

public final class GroupInviteMessage extends TypedAttachment {
    public static final Companion Companion = new Companion();
    private static final String GROUP_ID = "group_id";
    private static final String GROUP_NAME = "group_name";
    private static final String MEMBER_COUNT = "member_count";
    private static final String OWNER_UID = "owner_uid";
    private static final String INVITE_SCENE = "invite_scene";
    private String groupId;
    private String groupName;
    /**
     * The member count is kept as the string the JSON gave and is not parsed to a number.
     */
    private String memberCount;
    /**
     * Has no getter, so it is only read by fromJson2 and written by toPayload.
     */
    private String ownerUid;
    private String inviteScene;

    public GroupInviteMessage() {
        super(23);
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getMemberCount() {
        return this.memberCount;
    }

    public final String getInviteScene() {
        return this.inviteScene;
    }

    @Override
    public final void fromJson2(AttachJson json) {
        // With a null json every field keeps its previous value, which is null after construction.
        if (json != null) {
            this.groupId = json.getString(AppHelper.removeMarkers("gro(up_)id"));
            this.groupName = json.getString(AppHelper.removeMarkers("gro(up_)nam*e"));
            this.memberCount = json.getString(AppHelper.removeMarkers("mem(ber)_co*unt"));
            this.ownerUid = json.getString(AppHelper.removeMarkers("own(er_)uid"));
            this.inviteScene = json.getString(AppHelper.removeMarkers("inv(ite)_sc*ene"));
        }
    }

    @Override
    public final String getSummary() {
        // Resolved from R.string.v2j on every call, independent of the invite's fields.
        return ResourceUtils.getString3(R.string.v2j);
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(AppHelper.removeMarkers("gro(up_)id"), this.groupId);
        json.put(AppHelper.removeMarkers("gro(up_)nam*e"), this.groupName);
        json.put(AppHelper.removeMarkers("mem(ber)_co*unt"), this.memberCount);
        json.put(AppHelper.removeMarkers("own(er_)uid"), this.ownerUid);
        json.put(AppHelper.removeMarkers("inv(ite)_sc*ene"), this.inviteScene);
        return json;
    }

    public static final class Companion {}
}
