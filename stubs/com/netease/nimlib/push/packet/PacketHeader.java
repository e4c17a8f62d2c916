package com.netease.nimlib.push.packet;

public class PacketHeader {
}
