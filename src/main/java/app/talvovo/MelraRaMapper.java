/*
 * Converts a MelraRaInfo2 from the moment API into the MelraRaInfo model. The numeric status
 * becomes a MelraRaStatusType, and the optional time info and result are copied into their model
 * types or left null. Status values outside 0 to 3 fall back to the first entry held by the nested
 * StatusHolder, so the mapping does not fail on them.
 */
package app.talvovo;

import app.moment.MelraRaInfo2;
import app.moment.MelraRaResult2;
import melrara.MelraRaStatus;
import app.moment.TimeInfo;
import app.moment.UserInfo2;
import app.melrara.MelraRaStatusType;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.alnera.video.vibe.data.model.melrara.MelraRaInfo;
import com.alnera.video.vibe.data.model.melrara.MelraRaResult;
import com.alnera.video.vibe.data.model.melrara.MelraRaTimeInfo;
import com.alnera.video.vibe.data.model.melrara.MelraRaUserInfo;

public final class MelraRaMapper
{

    public static final MelraRaInfo toMelraRaInfo( MelraRaInfo2 $this$toMelraRaInfo )
    {
        String liveId = $this$toMelraRaInfo.getLive_id();
        String roundId = $this$toMelraRaInfo.getRound_id();
        MelraRaStatus status = $this$toMelraRaInfo.getStatus();
        MelraRaStatusType.Companion companion = MelraRaStatusType.Companion;
        // For example, 0 gives PICK_ME_STATUS_NONE, 1 gives PICK_ME_STATUS_PROCESSING, 2 gives
        // PICK_ME_STATUS_RESULT and 3 gives PICK_ME_STATUS_END. A value such as 9 leaves
        // statusType null for the fallback below.
        int value = status.getValue();
        companion.getClass();
        // Declared here so it stays null whenever result, or its top receive user, is missing.
        MelraRaUserInfo topReceiveInfo = null;
        MelraRaStatusType statusType;
        if( value != 0 )
        {
            if( value != 1 )
            {
                if( value != 2 )
                {
                    if( value != 3 )
                    {
                        statusType = null;
                    } else
                    {
                        statusType = MelraRaStatusType.PICK_ME_STATUS_END;
                    }
                } else
                {
                    statusType = MelraRaStatusType.PICK_ME_STATUS_RESULT;
                }
            } else
            {
                statusType = MelraRaStatusType.PICK_ME_STATUS_PROCESSING;
            }
        } else
        {
            statusType = MelraRaStatusType.PICK_ME_STATUS_NONE;
        }

        if( statusType == null )
        {
            // An unknown value falls back to the first MelraRaStatusType constant. The list is
            // never empty, because the enum has at least the four constants above.
            MelraRaStatusType[] statuses = ( MelraRaStatusType[] ) StatusHolder.statuses.toArray( new MelraRaStatusType[ 0 ] );
            // toArray copies the entries into a new array on each fallback. Index 0 is the first
            // enum constant in declaration order.
            statusType = statuses[ 0 ];
        }

        TimeInfo timeInfo = $this$toMelraRaInfo.getTime_info();
        MelraRaTimeInfo melraRaTimeInfo;
        if( timeInfo != null )
        {
            // The three longs are passed in the order they are read, with no unit conversion.
            long totalDurationSec = timeInfo.getTotalDurationSec();
            long countdownSec = timeInfo.getCountdownSec();
            long startAt = timeInfo.getStartAt();
            melraRaTimeInfo = new MelraRaTimeInfo( totalDurationSec, countdownSec, startAt );
        } else
        {
            melraRaTimeInfo = null;
        }

        MelraRaResult2 result = $this$toMelraRaInfo.getResult();
        MelraRaResult melraRaResult;
        if( result != null )
        {
            UserInfo2 topSendUser = result.getTop_send_user();
            MelraRaUserInfo topSendInfo;
            if( topSendUser != null )
            {
                long uid = topSendUser.getUid();
                String nickname = topSendUser.getNickname();
                long score = topSendUser.getScore();
                String avatarUrl = topSendUser.getAvatarUrl();
                // The constructor takes avatarUrl before score, the reverse of the order the
                // fields are read in.
                topSendInfo = new MelraRaUserInfo( uid, nickname, avatarUrl, score );
            } else
            {
                topSendInfo = null;
            }

            UserInfo2 topReceiveUser = result.getTop_receive_user();
            if( topReceiveUser != null )
            {
                long uid = topReceiveUser.getUid();
                String nickname = topReceiveUser.getNickname();
                long score = topReceiveUser.getScore();
                String avatarUrl2 = topReceiveUser.getAvatarUrl();
                topReceiveInfo = new MelraRaUserInfo( uid, nickname, avatarUrl2, score );
            }

            // Either user may be null inside a non-null result, for example when only a top sender
            // is present.
            melraRaResult = new MelraRaResult( topSendInfo, topReceiveInfo );
        } else
        {
            melraRaResult = null;
        }

        // liveId and roundId are passed through unchanged, null or not.
        return new MelraRaInfo( liveId, roundId, statusType, melraRaTimeInfo, melraRaResult );
    }

    /**
     * Holds MelraRaStatusType.values() for the fallback. It is filled once, when the holder is
     * first used.
     */
    public static final class StatusHolder
    {
        /**
         * Entries of MelraRaStatusType in declaration order, built from values() in the static
         * initializer.
         */
        public static final EnumEntries statuses;

        static
        {
            MelraRaStatusType[] values = MelraRaStatusType.values();
            statuses = EnumEntriesKt.enumEntries( values );
        }
    }
}
