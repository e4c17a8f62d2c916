package app.chat5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start-up order of app.call12.NimInitializer: NIMClient.config with the stored account, the
 * auto-login of NIMClient.initSDK, and only then LoginSyncDataStatusObserver's registration. The
 * sync of that sign-in is complete, and the chat screens' status flow must say so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSyncStatusHolderTest {

    @Test
    public void syncOfTheAutoLoginBeforeRegistrationReadsCompleted() {
        LocalImServer.registerToken("sync_user", "sync_token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo("sync_user", "sync_token"), new SDKOptions());
        NIMClient.initSDK();
        LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginSyncStatus.SYNC_COMPLETED, LoginSyncStatusHolder.INSTANCE.getLoginSyncStatus().getValue());
    }
}
