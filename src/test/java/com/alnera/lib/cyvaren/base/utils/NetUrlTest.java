package com.alnera.lib.cyvaren.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NetUrlTest {

    @Test
    public void aPortWithNoPathAfterItIsReadAsThePort() throws Exception {
        NetUrl url = NetUrl.UrlParser.parse("http://example.com:8080");
        assertEquals("example.com", url.host);
        assertEquals(Integer.valueOf(8080), url.port);
        assertNull(url.path);
    }

    @Test
    public void twoQueryParametersPrintWithOneSeparatorBetweenThem() throws Exception {
        String text = "http://example.com/p?a=1&b=2";
        assertEquals(text, NetUrl.UrlParser.parse(text).toString());
    }
}
