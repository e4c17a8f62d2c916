/*
 * Storage access for MsgRewardInfo that adds nothing beyond the generic EntityDao contract.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.MsgRewardInfo;

public interface MsgRewardDao extends EntityDao<MsgRewardInfo> {
}
