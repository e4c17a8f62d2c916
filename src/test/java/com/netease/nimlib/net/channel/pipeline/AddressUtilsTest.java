package com.netease.nimlib.net.channel.pipeline;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** An IPv6 address starting with a compressed zero run, such as the loopback, parses. */
public class AddressUtilsTest {

    @Test
    public void loopbackParses() {
        byte[] expected = new byte[16];
        expected[15] = 1;
        assertArrayEquals(expected, AddressUtils.parseIPv6("::1"));
    }
}
