// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.n (the mix-push token store; vendored SDK, obfuscated in the
// SDK itself, not in this tree and served by no registry). Written from its one caller, mixpush.b.a (the mix-push
// token): a.a(token[, preferences]) stores the token's text ("type+json", or "" for a missing or invalid token, which
// clears it) in the given preferences, or with none given (the one-argument form) in the mix-push preferences that
// MixPushManager2/3 keep (biz.BizSettings.getMixPushPreferences). Nothing in the tree reads the stored text back, so the
// key is this class's own.
package com.netease.nimlib.biz;

import android.content.SharedPreferences;

public final class n {
    private static final String KEY_MIX_PUSH_TOKEN = "mix_push_token";

    private n() {
    }

    /** Stores the token text; null preferences mean the mix-push preferences. */
    public static void a(String tokenText, SharedPreferences preferences) {
        SharedPreferences target = preferences != null ? preferences : BizSettings.getMixPushPreferences();
        target.edit().putString(KEY_MIX_PUSH_TOKEN, tokenText).apply();
    }
}
