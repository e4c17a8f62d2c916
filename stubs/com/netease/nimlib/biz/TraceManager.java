package com.netease.nimlib.biz;

public class TraceManager {
}
