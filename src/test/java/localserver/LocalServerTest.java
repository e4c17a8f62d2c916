package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Sign-in against the local server: a wrong code is refused, the right one passes and its token works. */
public class LocalServerTest {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream realOut;
    private String base;

    @Before
    public void startServer() throws IOException {
        realOut = System.out;
        System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
        base = "http://127.0.0.1:" + LocalServer.start(0) + "/";
    }

    @After
    public void stopServer() {
        LocalServer.stop();
        System.setOut(realOut);
    }

    @Test
    public void wrongCodeIsRefusedRightCodeSignsInAndTheTokenWorks() throws IOException {
        JsonObject sent = post("sms/send_code", "phone", "1380000", "national_code", "86");
        assertEquals(1, sent.get("status").getAsInt());
        Matcher m = Pattern.compile("sign-in code for \\+861380000: (\\d{6})").matcher(console.toString(StandardCharsets.UTF_8));
        assertTrue("the code is printed on the console", m.find());
        String code = m.group(1);
        String wrong = code.equals("000000") ? "111111" : "000000";

        JsonObject refused = post("account/login", "pho(ne", "861380000", "sms(_co)de", wrong);
        assertTrue(refused.get("status").getAsInt() != 1);
        assertTrue(refused.get("data").isJsonNull());

        JsonObject before = post("user/info");
        assertEquals(110001, before.get("status").getAsInt());

        JsonObject passed = post("account/login", "pho(ne", "861380000", "sms(_co)de", code);
        assertEquals(1, passed.get("status").getAsInt());
        JsonObject data = passed.getAsJsonObject("data");
        assertEquals("yes", data.get("is_new").getAsString());
        String token = data.get("access_token").getAsString();
        String uid = data.getAsJsonObject("user_info").get("uid").getAsString();
        assertNotNull(token);

        JsonObject me = post("user/info", "acc(ess)_to*ken", token);
        assertEquals(1, me.get("status").getAsInt());
        assertEquals(uid, me.getAsJsonObject("data").get("uid").getAsString());

        JsonObject edited = post("account/update", "acc(ess)_to*ken", token, "nickname", "Ana");
        assertEquals("Ana", edited.getAsJsonObject("data").getAsJsonObject("user_info").get("nickname").getAsString());

        JsonObject wall = post("reco/photo_wall_mix", "acc(ess)_to*ken", token, "page", "1", "page_size", "3");
        assertEquals(3, wall.getAsJsonArray("data").size());
    }

    /** POSTs a form (name, value, name, value…) and returns the JSON reply, whatever its HTTP status. */
    private JsonObject post(String path, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int http = c.getResponseCode();
        try (InputStream in = http < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
