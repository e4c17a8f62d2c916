package com.netease.nimlib.push.packet.io;

public class f {
}
