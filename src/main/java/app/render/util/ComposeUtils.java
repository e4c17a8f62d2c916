/*
 * Static helpers for rendering and Compose code: precondition checks that throw standard
 * exceptions, byte-to-string decoding, GLES20 shader compile and link, a Base64 encoder,
 * JSON-to-map parsing with prefix-based decoding, Compose scroll modifiers and remembered scroll
 * states, and packing of two floats into one long. The class has no fields, so every helper
 * depends only on its arguments. The Compose helpers must be called during composition with the
 * current Composer.
 */
package app.render.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.audio2.Logs;
import app.fileutil.AppUtils;
import app.marker.Marker;
import app.text.AppHelper;
import app.util.TypefaceResolver;

import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.inputmethod.ExtractedText;

import androidx.compose.foundation.ScrollingLayoutElement;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.Modifier;

import kotlin.text.Charsets;

import editing.EditorValue;

import androidx.compose.ui.unit.IntRect;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.gestures.Orientation;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;

import app.logs.ChatUtils;

import androidx.compose.runtime.saveable.Saver;

import androidx.compose.foundation.ScrollState;
import scroll.ScrollPosition;

import androidx.compose.ui.geometry.Rect;

import kotlin.text.StringsKt;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComposeUtils implements Marker {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Charset order: the given charset, then UTF-8 when usePrimary is set, then
     * the named charset. The platform default is used if that name is unsupported.
     */
    public static String decodeBytes(byte[] bytes, boolean usePrimary, Charset charset) {
        if (charset != null) {
            return new String(bytes, charset);
        }
        if (usePrimary) {
            return new String(bytes, Charsets.UTF_8);
        }
        try {
            return new String(bytes, AppHelper.removeMarkers("Cp4(37"));
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * Compiles the vertex source first and the fragment source second; a failed compile throws
     * from compileShader before any program is created.
     */
    public static int linkProgram(String vertexSource, String fragmentSource) {
        int compileShader = compileShader(35633, vertexSource);
        int compileShader2 = compileShader(35632, fragmentSource);
        int glCreateProgram = GLES20.glCreateProgram();
        if (glCreateProgram != 0) {
            GLES20.glAttachShader(glCreateProgram, compileShader);
            GLES20.glAttachShader(glCreateProgram, compileShader2);
            GLES20.glLinkProgram(glCreateProgram);
            int[] status = new int[1];
            // A status of 0 means linking failed; the program is deleted and 0 marks the failure
            // for the check below.
            GLES20.glGetProgramiv(glCreateProgram, 35714, status, 0);
            if (status[0] == 0) {
                AppHelper.removeMarkers("Ani(mPl)aye*r.S+had,erU-til");
                AppHelper.removeMarkers("Err(or )com*pil+ing, pr-ogr.am:/ ");
                GLES20.glGetProgramInfoLog(glCreateProgram);
                GLES20.glDeleteProgram(glCreateProgram);
                glCreateProgram = 0;
            }
        }
        // The shaders are deleted after linking whether or not it succeeded, since the linked
        // program no longer needs them as separate objects.
        GLES20.glDeleteShader(compileShader);
        GLES20.glDeleteShader(compileShader2);
        if (glCreateProgram != 0) {
            return glCreateProgram;
        }
        // Failed linking and a 0 id from glCreateProgram both end in this exception, so callers
        // never receive 0.
        throw new RuntimeException(AppHelper.removeMarkers("Err(or )cre*ati+ng ,pro-gra.m."));
    }

    public static Charset utf8Charset() {
        if (Charset.isSupported(AppHelper.removeMarkers("UTF(-8"))) {
            return Charset.forName(AppHelper.removeMarkers("UTF(-8"));
        }
        // When the checked name is unsupported, the platform default charset is returned instead.
        return Charset.defaultCharset();
    }

    public static Modifier scrollModifier(Modifier modifier, ScrollState state) {
        // The false last argument selects horizontal scrolling; reversed is false, fling is null
        // and scrolling is enabled.
        return scrollable(modifier, state, false, null, true, false);
    }

    /**
     * Encodes str.getBytes(), which uses the platform default charset, as Base64 in groups of up
     * to three bytes. Example "Ma": bytes 77 and 97 give the group 77<<16 + 97<<8 = 5095936, whose
     * sextets 19, 22, 4, 0 become T, W, E, and the last slot is padded, giving "TWE=".
     */
    public static String base64Encode(String str) {
        char c;
        try {
            byte[] bytes = str.getBytes();
            StringBuffer stringBuffer = new StringBuffer();
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                int remaining = bytes.length - i;
                int lastOffset = remaining - 1;
                // count is min(remaining, 3); lastOffset is remaining - 1, so one leftover byte
                // gets two '=' pads and two leftover bytes get one.
                int count = (lastOffset >= 2 ? 2 : lastOffset) + 1;
                int group = 0;
                for (int j = 0; j < count; j++) {
                    int value = bytes[i + j];
                    // Java bytes are signed, so adding 256 maps them into 0..255 before they are
                    // shifted into the group.
                    if (value < 0) {
                        value += 256;
                    }
                    group += value << (8 * (2 - j));
                }
                char[] chars = new char[4];
                for (int k = 0; k < 4; k++) {
                    // Masking with 63 keeps the sextet in 0..63. The ranges map to A-Z, a-z (26 +
                    // 71 = 97, 'a') and 0-9 (52 - 4 = 48, '0'), then '+' and '/'.
                    int sextet = (group >>> ((3 - k) * 6)) & 63;
                    if (sextet >= 0 && sextet <= 25) {
                        c = (char) (sextet + 65);
                    } else if (sextet >= 26 && sextet <= 51) {
                        c = (char) (sextet + 71);
                    } else if (sextet >= 52 && sextet <= 61) {
                        c = (char) (sextet - 4);
                    } else {
                        c = sextet == 62 ? '+' : sextet == 63 ? '/' : '?';
                    }
                    chars[k] = c;
                }
                if (lastOffset < 1) {
                    chars[2] = '=';
                }
                if (lastOffset < 2) {
                    chars[3] = '=';
                }
                stringBuffer.append(chars);
                i += 3;
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Logs.logThrowable(e);
            return AppHelper.removeMarkers("");
        }
    }

    /**
     * null and whitespace-only strings count as blank; trim strips characters up to U+0020.
     */
    public static boolean isBlank(String str) {
        if (str != null) {
            return str.trim().isEmpty();
        }
        return true;
    }

    /**
     * Remembers a ScrollPosition(0), used as the Function0 factory, in the current composer slot
     * and passes it with ScrollState's saver to rememberSaveable, so the scroll offset is saved
     * and restored with the saveable state. Because changed(0) compares a constant, the factory is
     * rebuilt only when the slot is empty.
     */
    public static final ScrollState rememberScrollState(Composer composer) {
        Object[] inputs = new Object[0];
        Saver saver = ScrollState.Companion.getSaver();
        boolean changed = composer.changed(0);
        Object factory = composer.rememberedValue();
        if (changed || factory == Composer.Companion.getEmpty()) {
            factory = new ScrollPosition(0);
            composer.updateRememberedValue(factory);
        }
        return (ScrollState) AppUtils.rememberSaveable(inputs, saver, (Function0) factory, composer, 0, 4);
    }

    public static final IntRect toIntRect(Rect rect) {
        // Each edge is rounded on its own with Math.round, which rounds halves up: 1.5 becomes 2
        // and -1.5 becomes -1.
        return new IntRect(Math.round(rect.getLeft()), Math.round(rect.getTop()), Math.round(rect.getRight()), Math.round(rect.getBottom()));
    }

    public static HashMap<String, String> parseJsonMap(String str, TypefaceResolver typefaceResolver) {
        // Null or blank input gives null rather than an empty map.
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // Entries with an empty key or an empty value are skipped. Each remaining value is
                // URL-decoded first and then passed to decryptIfPrefixed.
                if (!TextUtils.isEmpty(key)) {
                    String string = json.getString(key);
                    if (!TextUtils.isEmpty(string)) {
                        String decryptIfPrefixed = decryptIfPrefixed(AppUtils.urlDecodeSafe(string), typefaceResolver);
                        if (decryptIfPrefixed == null) {
                            decryptIfPrefixed = AppHelper.removeMarkers("");
                        }
                        hashMap.put(key, decryptIfPrefixed);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error is printed and the map built so far is returned; it is empty when the
            // text itself fails to parse.
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Starts the list at obj's index (0 when obj is absent) and launches a LaunchedEffect keyed on
     * that index, so the effect runs again whenever the index changes and scrolls the item into
     * view if needed.
     */
    public static final LazyListState rememberListScrollState(List list, Object obj, Composer composer) {
        composer.startReplaceableGroup(1044459468);
        int indexOf = list.indexOf(obj);
        LazyListState state = LazyListStateKt.rememberLazyListState(indexOf < 0 ? 0 : indexOf, 0, composer, 0, 2);
        Integer key = indexOf;
        // Each startReplaceableGroup call is closed by a matching endReplaceableGroup below, innermost first; keep them paired.
        composer.startReplaceableGroup(880613832);
        boolean changed = composer.changed(indexOf) | composer.changed(state);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            // indexOf may be -1 here; the continuation skips negative indices, so a missing obj
            // leaves the list where it is. The continuation is rebuilt only when the index or the
            // state changes.
            remembered = new ScrollToItemContinuation(indexOf, state, null);
            composer.updateRememberedValue(remembered);
        }
        Function2 effect = (Function2) remembered;
        composer.endReplaceableGroup();
        EffectsKt.LaunchedEffect(key, effect, composer, 0);
        composer.endReplaceableGroup();
        return state;
    }

    public static Modifier reverseScrollModifier(Modifier modifier, ScrollState state) {
        // The true last argument selects vertical scrolling; reversed stays false, so the scroll
        // direction is not flipped.
        return scrollable(modifier, state, false, null, true, true);
    }

    public static String truncate(int maxLength, String str) {
        // A negative maxLength counts as 0: truncate(2, "abc") gives "ab", and truncate(-3, "abc")
        // gives an empty result.
        if (str.length() > Math.max(0, maxLength)) {
            return str.substring(0, Math.max(0, maxLength));
        }
        return str;
    }

    // Packs two floats into one long: the first in the high 32 bits, the second in the low 32 bits.
    public static final long packFloats(float first, float second) {
        // The mask stops the second value's sign extension from overwriting the first:
        // packFloats(1f, -1f) gives 0x3F800000BF800000, whereas without the mask -1f would fill
        // the high 32 bits with ones.
        return (Float.floatToRawIntBits(second) & 0xffffffffL) | ((long) Float.floatToRawIntBits(first) << 32);
    }

    public static void checkArgumentMsg(boolean condition, String message) {
        if (!condition) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns a non-zero shader id or throws. After a failed compile the shader is deleted first,
     * so no handle is left behind.
     */
    public static int compileShader(int type, String source) {
        int glCreateShader = GLES20.glCreateShader(type);
        if (glCreateShader != 0) {
            GLES20.glShaderSource(glCreateShader, source);
            GLES20.glCompileShader(glCreateShader);
            int[] status = new int[1];
            // A status of 0 means compilation failed; setting the id to 0 routes to the exception
            // below.
            GLES20.glGetShaderiv(glCreateShader, 35713, status, 0);
            if (status[0] == 0) {
                AppHelper.removeMarkers("Ani(mPl)aye*r.S+had,erU-til");
                AppHelper.removeMarkers("Err(or )com*pil+ing, sh-ade.r: ");
                GLES20.glGetShaderInfoLog(glCreateShader);
                GLES20.glDeleteShader(glCreateShader);
                glCreateShader = 0;
            }
        }
        if (glCreateShader != 0) {
            return glCreateShader;
        }
        throw new RuntimeException(AppHelper.removeMarkers("Err(or )cre*ati+ng ,sha-der.."));
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    public static Modifier scrollable(Modifier modifier, final ScrollState state, final boolean reversed, final FlingBehavior fling, final boolean enabled, final boolean vertical) {
        Orientation orientation;
        if (vertical) {
            orientation = Orientation.Vertical;
        } else {
            orientation = Orientation.Horizontal;
        }
        // vertical chooses verticalScroll or horizontalScroll; state, enabled, fling and reversed
        // pass through unchanged.
        return vertical ? ScrollKt.verticalScroll(modifier, state, enabled, fling, reversed) : ScrollKt.horizontalScroll(modifier, state, enabled, fling, reversed);
    }

    /**
     * Reports the whole text as changed: startOffset 0, partialStartOffset -1, which ExtractedText
     * treats as the full text being replaced, and partialEndOffset equal to the length. The packed
     * selection long is split into start and end by ChatUtils.
     */
    public static final ExtractedText toExtractedText(EditorValue editorValue) {
        ExtractedText extractedText = new ExtractedText();
        String str = editorValue.value.text;
        extractedText.text = str;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = str.length();
        extractedText.partialStartOffset = -1;
        long selection = editorValue.selection;
        extractedText.selectionStart = ChatUtils.start(selection);
        extractedText.selectionEnd = ChatUtils.end(selection);
        // Flag 1 (ExtractedText.FLAG_SINGLE_LINE) is set only when the text contains no newline.
        extractedText.flags = !StringsKt.contains(editorValue.value.text, '\n', false) ? 1 : 0;
        return extractedText;
    }

    // Halves both floats packed into one long (high and low 32 bits).
    public static final long halveFloatPair(long packed) {
        // Each half is unpacked, divided by 2 and repacked in the same position, so
        // halveFloatPair(packFloats(4f, 6f)) equals packFloats(2f, 3f).
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed & 0xffffffffL)) / 2.0f) & 0xffffffffL) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed >> 32)) / 2.0f) << 32);
    }

    public static String decryptIfPrefixed(String str, TypefaceResolver typefaceResolver) {
        // Only non-blank strings that start with the marker-stripped prefix are decoded;
        // everything else, null included, is returned unchanged.
        if (str == null || StringsKt.isBlank(str) || !str.startsWith(AppHelper.removeMarkers("ATV"))) {
            return str;
        }
        try {
            // StringsKt.replace removes every occurrence of the prefix, not just the leading one,
            // before decodeXorHex runs. If decoding throws, the original string is returned.
            return typefaceResolver.decodeXorHex(StringsKt.replace(str, AppHelper.removeMarkers("ATV"), AppHelper.removeMarkers(""), false));
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
}
