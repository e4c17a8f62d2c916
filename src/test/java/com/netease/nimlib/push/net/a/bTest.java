package com.netease.nimlib.push.net.a;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The key search over buffered read chunks restarts after a partial match instead of matching scattered key bytes. */
public class bTest {

    @Test
    public void scatteredKeyBytesAreNoMatch() {
        b buffer = new b();
        byte[] data = "ABxCABCdata".getBytes(StandardCharsets.US_ASCII);
        buffer.a(new a(data, data.length));
        byte[] after = buffer.a("ABC".getBytes(StandardCharsets.US_ASCII), 3);
        assertEquals("data", new String(after, StandardCharsets.US_ASCII));
    }
}
