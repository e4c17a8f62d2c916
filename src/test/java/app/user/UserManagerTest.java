package app.user;

import static org.junit.Assert.assertTrue;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.text.StringDecoder;

/**
 * The signed-in user's party role, read from the user the sign-in stored (UserManager.saveUserInfo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class UserManagerTest {

    @Test
    public void aUserWhoseAnchorRoleIsPartyAgencyLeaderIsAPartyLeader() {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setToken("token-1001");
        user.setAnchorRole(StringDecoder.decode("par(ty_)age*ncy+_le,ade-r"));
        UserManager.saveUserInfo(user);

        assertTrue("the party agency leader is recognised", UserManager.isPartyLeader());
    }
}
