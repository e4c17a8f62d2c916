package com.netease.nimlib.push.packet.keyvalue;

public class c_2 {
}
