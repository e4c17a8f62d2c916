package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.text.AppHelper;

/**
 * Job "the user repository preloads the placeholder accounts": building UserRepository's
 * UserInfoCache starts PlaceholderFilterJob on the repository's scope, which looks each of the
 * four placeholder ids up (the user table, else a UserInfo holding only the uid) into the memory
 * cache the repository shares, so its lookups find them (getCachedUser, loadUserInfo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class PlaceholderPreloadJobTest {

    @Test
    public void thePlaceholderAccountsAreInTheRepositoryCache() throws InterruptedException {
        String id = AppHelper.removeMarkers("999(999)99");
        UserInfo user = null;
        for (int i = 0; i < 200 && user == null; i++) {
            user = UserRepository.getCachedUser(id);
            Thread.sleep(25);
        }
        assertNotNull("the placeholder is cached", user);
        assertEquals(id, user.getUid());
    }
}
