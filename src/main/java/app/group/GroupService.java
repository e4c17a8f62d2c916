/*
 * Declares the group RPC calls as a Wire service, plus a factory that produces the object serving
 * them. Every call takes its request message followed by an int, RequestOptions, a Long, a
 * CachePolicy and a String, and returns a Flow of ApiResponse around its response message.
 */
package app.group;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface GroupService extends Service {

    /**
     * Choose a call by its message pair rather than by its name; fetchGroupSettings, for example,
     * sends CreateGroupReq and returns CreateGroupRsp.
     */
    Flow<ApiResponse<EmptyResponse>> fetchGroupInfo(GroupIdRequest groupIdRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<GetGroupMembersRsp>> fetchGroupMembers(GetGroupMembersReq getGroupMembersReq, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<CreateGroupRsp>> fetchGroupSettings(CreateGroupReq createGroupReq, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<InviteUserResponse>> fetchGroupBanner(GroupInviteRequest groupInviteRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<AcceptInviteRsp>> fetchGroupMemberStatus(GroupIdRequest2 groupIdRequest2, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyMessage>> fetchGroupRoles(GroupReport groupReport, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyStatusResponse>> fetchGroupTags(GroupInfoRequest groupInfoRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<KickUserResponse>> fetchGroupMedia(KickUserRequest kickUserRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<GroupInfoList>> fetchGroupRank(GroupIdList groupIdList, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyMessage2>> fetchGroupApplications(MuteGroupRequest muteGroupRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    // Creates the client that implements this service.
    public static final class GroupServiceFactory implements AdapterFactory {
        /**
         * This is the single shared factory instance, and it holds no state.
         */
        public static final GroupServiceFactory INSTANCE = new GroupServiceFactory();

        @Override
        public final Object create(String appkey, String host, String serviceName, RequestOptions params) {
            // Returns a new GroupRemoteSource on each call, with the four arguments in their given
            // order; the result is typed Object, so the caller must cast it.
            return new GroupRemoteSource(appkey, host, serviceName, params);
        }
    }
}
