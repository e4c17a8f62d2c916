package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.storage2.UserInfoSync;

/**
 * UserRepository's lookups and saves over the user table. The app's Room database stops at its
 * hidden create SQL, so the repository's user DAO (its db) is an in-memory table here, keyed by
 * uid; insertOrReplaceAll is the DAO's insert-or-replace store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class UserRepositoryTest {

    private final Map<String, UserInfo> table = new HashMap<>();
    private UserApi api;

    @Before
    public void useAnInMemoryUserTable() throws Exception {
        UserInfoSync dao = (UserInfoSync) Proxy.newProxyInstance(UserInfoSync.class.getClassLoader(),
                new Class<?>[] {UserInfoSync.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchByUid")) return table.get((String) args[0]);
                    if (method.getName().equals("insertOrReplaceAll")) {
                        for (UserInfo user : (UserInfo[]) args[0]) table.put(user.getUid(), user);
                    }
                    return Unit.INSTANCE;
                });
        Field delegate = UserRepository.class.getDeclaredField("db$delegate");
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, dao);
    }

    @Test
    public void aStoredUserIsReadFromTheTableWhileTheMemoryCacheIsEmpty() throws Exception {
        // The repository's start preloads the placeholder ids into the cache; a fresh start's cache is empty.
        for (int i = 0; i < 200 && !UserRepository.INSTANCE.getUserCache().keySet()
                .containsAll(UserRepository.INSTANCE.getRepository().placeholderPhones); i++) {
            Thread.sleep(25);
        }
        UserRepository.INSTANCE.getUserCache().clear();
        table.put("2001", user("2001", "Annabel"));

        UserInfo found = (UserInfo) run((scope, cont) -> UserRepository.INSTANCE.loadUserInfo("2001", cont));
        assertNotNull("the stored user is read from the table", found);
        assertEquals("Annabel", found.getNickName());
    }

    @Test
    public void aPartialRecordIsCachedMergedWithTheStoredUser() throws Exception {
        table.put("2002", user("2002", "Annabel"));
        UserInfo partial = new UserInfo();
        partial.setUid("2002");
        partial.setIsOnline("1");

        run((scope, cont) -> UserRepository.INSTANCE.saveUserInfo(partial, cont));
        UserInfo cached = UserRepository.getCachedUser("2002");
        assertEquals("the stored nickname is kept", "Annabel", cached.getNickName());
        assertEquals("1", cached.isOnline());
    }

    @Test
    public void aFetchCancelledDuringTheCallIsNotTakenForAMissingUser() throws Exception {
        api = (UserApi) Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[] {UserApi.class},
                (proxy, method, args) -> {
                    throw new CancellationException("the page was left");
                });
        ServiceFactory.instances.put(UserApi.class, new WeakReference<>(api));
        try {
            Object user = run((scope, cont) -> UserRepository.INSTANCE.fetchFromNetwork("2003", "", false, cont));
            fail("the cancelled fetch returned " + user + " as if the user were absent");
        } catch (CancellationException expected) {
            // the caller's cancellation goes on
        }
    }

    private static UserInfo user(String uid, String nickName) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setNickName(nickName);
        return user;
    }

    private static Object run(Function2<CoroutineScope, Continuation<? super Object>, Object> block)
            throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
