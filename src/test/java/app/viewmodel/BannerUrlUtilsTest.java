package app.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A banner link gets its banner_from set: an existing value is replaced, other parameters keep
 * their first value, and without a banner source the link is left as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerUrlUtilsTest {

    @Test
    public void existingBannerFromIsReplacedAndOtherParamsKeepTheirFirstValue() {
        String result = BannerUrlUtils.appendBannerFrom(
                "https://h.example/act/page?a=1&banner_from=old&a=2&b=x%20y", "home");
        Uri uri = Uri.parse(result);
        assertEquals("https", uri.getScheme());
        assertEquals("h.example", uri.getHost());
        assertEquals("/act/page", uri.getPath());
        assertEquals(Arrays.asList("home"), uri.getQueryParameters("banner_from"));
        assertEquals(Arrays.asList("1"), uri.getQueryParameters("a"));
        assertEquals("x y", uri.getQueryParameter("b"));
    }

    @Test
    public void missingUrlOrSourceLeavesTheLinkAlone() {
        String url = "https://h.example/p?a=1&a=2";
        assertEquals(url, BannerUrlUtils.appendBannerFrom(url, null));
        assertEquals(url, BannerUrlUtils.appendBannerFrom(url, ""));
        assertEquals("", BannerUrlUtils.appendBannerFrom(null, "home"));
        assertEquals("", BannerUrlUtils.appendBannerFrom("", "home"));
    }
}
