package com.netease.nimlib.util;

public class CollectionUtils {
}
