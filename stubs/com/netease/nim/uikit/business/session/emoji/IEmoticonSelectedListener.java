// Stand-in for the NetEase IM UIKit (NIM UIKit) interface of this name, which no registry serves:
// what the emoticon picker tells the input panel. Written from its implementer ChatInputPanel2.
package com.netease.nim.uikit.business.session.emoji;

/** Receives the picker's choices: an emoji key ("/DEL" for the delete key) or a sticker. */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String category, String name);
}
