package app.dialog.ui;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.LinkedHashMap;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * State the chat message spans and loaders share: the log tag their taps are logged under, the
 * SVGA entities parsed so far, and the callback a tapped sender name is passed to.
 */
public final class ChatMessageAdapter {
    public final String logTag = ChatMessageAdapter.class.getSimpleName();

    /**
     * Filled by SvgaLoadCallback under each load's tag and kept for the adapter's lifetime, so a
     * later load with the same tag can reuse the parsed entity.
     */
    public final LinkedHashMap<String, SVGAVideoEntity> svgaCache = new LinkedHashMap<>();

    /**
     * Receives the user id of a tapped sender name; with none set, the tap does nothing.
     */
    public Function1<String, Unit> onNameClick;
}
