package app.smslogin;

import androidx.activity.ComponentActivity;

import app.api3.LoginAccountApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

import static org.junit.Assert.assertArrayEquals;

/**
 * A code resend from the code screen (SmsVerifyPresenter.showLoading's SendCodeCoroutine) asks
 * sms/send_code for the number the first send asked for (login5.CheckVerifyCoroutine: the national
 * code and number joined, the national code, the captcha key, an empty captcha). The service is a
 * stand-in put where ServiceFactory caches services, as building the real one stops at
 * PassThroughInterceptor's hidden charset name under the runner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SendCodeCoroutineTest {

    @Test
    public void resendAsksForTheStoredNumber() {
        Object[][] sent = new Object[1][];
        Object api = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{LoginAccountApi.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendSmsCode")) sent[0] = new Object[]{args[0], args[1], args[2], args[3]};
            return new BaseResponse<Object>();
        });
        synchronized (ServiceFactory.instances) {
            ServiceFactory.instances.put(LoginAccountApi.class, new WeakReference<>(api));
        }
        try {
            ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            LoginPresenter view = (LoginPresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{LoginPresenter.class}, (proxy, method, args) -> null);
            SmsVerifyPresenter presenter = new SmsVerifyPresenter(host, view);
            presenter.showVerification("5550100", "86", "key-65", "login", "sms", false);

            new SendCodeCoroutine(presenter.getPhone(), presenter.getAreaCode(), presenter.getToken(), "", presenter.getScene(), presenter, null)
                    .invokeSuspend(Unit.INSTANCE);

            assertArrayEquals(new Object[]{"865550100", "86", "key-65", ""}, sent[0]);
        } finally {
            synchronized (ServiceFactory.instances) {
                ServiceFactory.instances.remove(LoginAccountApi.class);
            }
        }
    }
}
