package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.storage.KvStore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

/**
 * What job tests do in place of the start-up steps that don't run under the known limits (the
 * application's start stops at the hidden-name connectivity call, the splash at Services init).
 */
public final class JobSetup {
    private JobSetup() {
    }

    /**
     * Signs in on the running local server as a guest of the given device and stores the token
     * where AuthManager.saveToken stores it and getToken reads it (KvStore, under the key as the
     * app passes it; saveToken's own log event needs the skipped analytics start-up); returns the
     * account's uid.
     */
    public static String signInAsGuest(String device) throws Exception {
        JsonObject data = post("account/guest_login", "did_client=" + URLEncoder.encode(device, StandardCharsets.UTF_8));
        KvStore.INSTANCE.putValue(data.get("access_token").getAsString(), "key(_ac)ces*s_t+oke,n");
        return data.getAsJsonObject("user_info").get("uid").getAsString();
    }

    /**
     * Idles the main looper until the activity has started another one, about 5 s at most, for a
     * start that waits on work off the main thread (the profile gate's user-table read); returns
     * the started intent, or null.
     */
    public static Intent awaitStartedActivity(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        return started;
    }

    private static JsonObject post(String op, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.baseUrl() + "/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
