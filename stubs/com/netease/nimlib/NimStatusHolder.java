package com.netease.nimlib;

public class NimStatusHolder {
}
