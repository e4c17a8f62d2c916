/*
 * Static helpers for Compose text layout, Android views, dialogs and small numeric tasks, plus
 * empty GameEventSink callbacks. Several methods binary-search a list of ParagraphInfo by
 * character offset, line index or y position. forEachLineInRange builds on findParagraphIndex to
 * find where its walk starts. Two matrix helpers convert between an Android 3x3 Matrix and a
 * 16-value array, and are exact inverses of each other. The only mutable shared state the methods
 * use is the static lastClickTime, which isRapidClick both reads and writes.
 */
package app.debug;

import app.ui6.LtrDialog;

import app.audio2.DialogFactory;

import app.audio2.AppLogger;

import app.audio2.ResourceUtils;

import app.obvoro.ViewDismissClickListener;

import app.obvoro.CallbackDismissClickListener;

import app.game2.GameEventSink;

import app.game2.GemType;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.ComposedModifierKt;

import androidx.compose.foundation.text.LegacyTextFieldState;
import app.compose3.DrawModifier;
import androidx.compose.foundation.text.UndoManager;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

import owner.LocalTimeInfo;

import com.adjust.sdk.Util;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import graphics.BitmapPainter;
import graphics.AlarmNotifyRequest;
import graphics.CanvasHolder;
import graphics.CanvasCache;

import androidx.compose.ui.platform.InspectableValueKt;

import androidx.compose.ui.input.pointer.PointerEvent;

import kotlin.Unit;

import paragraphs.ConnectionRegistry;
import app.logs.ChatUtils;
import androidx.compose.ui.text.ParagraphInfo;

import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.OffsetMapping;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import app.format.ErrorLogHelper2;

import app.live.dialog.TextDismissClickListener;

import app.storage.AppUtils;

import app.richtext.CenteredBitmapSpan;

import app.prefs.PrefsFactory;
import app.prefs.PreferenceStore;

import app.device.DeviceInfo2;

import app.coroutine.intrinsics.CommonUtils;

import app.text.AppHelper;

import material.components.FourFloatSpec;

import app.marker.Marker;

import app.util.checks.Checks;
import app.component.ComponentProvider;
import app.component.ComponentSource;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public class ViewUtils implements GameEventSink,Marker {
    /**
     * Time in milliseconds of the last click isRapidClick accepted; starting at 0 lets the first
     * click through.
     */
    public static long lastClickTime=0;


    public static Context appContext;
    public static NetworkConfig listener;

    // Binary search; returns -(insertion point + 1) when no line contains the offset.
    public static final int findLineIndexForOffset(int i, ArrayList list) {
        // Searches by line indices, not character indices: each entry covers the half-open range
        // [startLineIndex, endLineIndex). For example, with [0,3) and [3,7), i=5 gives 1.
        int size = list.size() - 1;
        int i2 = 0;
        while (i2 <= size) {
            int i3 = (i2 + size) >>> 1;
            ParagraphInfo liveWallFragment = (ParagraphInfo) list.get(i3);
            int i4 = liveWallFragment.getStartLineIndex();
            int i5 = 1;
            // A range that starts after i scores 1 and moves the search left. A range that ends at
            // or before i scores -1 and moves it right. Otherwise i lies inside the range.
            if (i4 <= i) {
                if (liveWallFragment.getEndLineIndex() <= i) {
                    i5 = -1;
                } else {
                    i5 = 0;
                }
            }
            if (i5 < 0) {
                i2 = i3 + 1;
            } else if (i5 <= 0) {
                return i3;
            } else {
                size = i3 - 1;
            }
        }
        return -(i2 + 1);
    }


    /**
     * Walks the paragraphs from the one holding the range start, which is read from j by
     * ChatUtils.start, until one starts at or after ChatUtils.end(j). findParagraphIndex throws if
     * the start is past the last paragraph's end.
     */
    public static final void forEachLineInRange(ArrayList list, long j, Function1 function1) {
        int findParagraphIndex = findParagraphIndex(ChatUtils.start(j), list);
        int size = list.size();
        while (findParagraphIndex < size) {
            ParagraphInfo liveWallFragment = (ParagraphInfo) list.get(findParagraphIndex);
            if (liveWallFragment.getStartIndex() >= ChatUtils.end(j)) {
                return;
            }
            // Paragraphs whose start and end indices are equal hold no characters and are not
            // passed to function1.
            if (liveWallFragment.getStartIndex() != liveWallFragment.getEndIndex()) {
                function1.invoke(liveWallFragment);
            }
            findParagraphIndex++;
        }
    }

    public static final ExecutorCoroutineDispatcherImpl asCoroutineDispatcher(Executor executor) {
        // kotlinx's DispatcherExecutor (the executor view of a dispatcher) is not visible to Java,
        // so it is recognised by its class name.
        Executor coroutineExecutor;
        if (executor.getClass().getName().equals("kotlinx.coroutines.DispatcherExecutor")) {
            coroutineExecutor = executor;
        } else {
            coroutineExecutor = null;
        }
        // Each call returns a new ExecutorCoroutineDispatcherImpl built around the executor it was
        // given.
        return new ExecutorCoroutineDispatcherImpl(executor);
    }

    /**
     * Gives the last value reached stepping from i toward i2 by i3, using remainders normalised to
     * [0, step). For example, i=1, i2=10, step 4: 10%4=2, 1%4=1, (2-1)%4=1, so the result is 9 (1,
     * 5, 9). If the range is empty for the step's direction, i2 comes back unchanged.
     */
    public static final int alignEndToStep(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                int i4 = i2 % i3;
                if (i4 < 0) {
                    i4 += i3;
                }
                int i5 = i % i3;
                if (i5 < 0) {
                    i5 += i3;
                }
                int i6 = (i4 - i5) % i3;
                if (i6 < 0) {
                    i6 += i3;
                }
                i2 -= i6;
            }
        } else if (i3 >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (i > i2) {
            int i7 = -i3;
            int i8 = i % i7;
            if (i8 < 0) {
                i8 += i7;
            }
            int i9 = i2 % i7;
            if (i9 < 0) {
                i9 += i7;
            }
            int i10 = (i8 - i9) % i7;
            if (i10 < 0) {
                i10 += i7;
            }
            i2 += i10;
        }
        return i2;
    }

    /**
     * Returns the node's owner object only when it is a LocalTimeInfo; any other owner gives null.
     */
    public static final LocalTimeInfo findAndroidOwner(LayoutNodes.Node node) {
        Object ownerObject = node.getOwnerObject();
        if (ownerObject instanceof LocalTimeInfo) {
            return (LocalTimeInfo) ownerObject;
        }
        return null;
    }


    /**
     * fArr must hold at least 16 values. Entries 0,1,3,4,5,7,12,13,15 fill the 3x3 matrix, and
     * entries 2, 6 and 8–11 and 14 are ignored. The array's first nine entries serve as the buffer
     * for setValues and are then restored, so the caller's array is unchanged afterwards.
     */
    public static final void transposeMatrixValues(Matrix matrix, float[] fArr) {
        float f = fArr[0];
        float f2 = fArr[1];
        float f3 = fArr[2];
        float f4 = fArr[3];
        float f5 = fArr[4];
        float f6 = fArr[5];
        float f7 = fArr[6];
        float f8 = fArr[7];
        float f9 = fArr[8];
        float f10 = fArr[12];
        float f11 = fArr[13];
        float f12 = fArr[15];
        fArr[0] = f;
        fArr[1] = f5;
        fArr[2] = f10;
        fArr[3] = f2;
        fArr[4] = f6;
        fArr[5] = f11;
        fArr[6] = f4;
        fArr[7] = f8;
        fArr[8] = f12;
        matrix.setValues(fArr);
        fArr[0] = f;
        fArr[1] = f2;
        fArr[2] = f3;
        fArr[3] = f4;
        fArr[4] = f5;
        fArr[5] = f6;
        fArr[6] = f7;
        fArr[7] = f8;
        fArr[8] = f9;
    }

    /**
     * fArr needs 16 entries. The nine 3x3 values are read into it and spread into a 4x4 layout
     * with zeros and a 1 at index 10. transposeMatrixValues reads back exactly the positions
     * written here, so the two round-trip.
     */
    public static final void getMatrix4x4Values(Matrix matrix, float[] fArr) {
        matrix.getValues(fArr);
        float f = fArr[0];
        float f2 = fArr[1];
        float f3 = fArr[2];
        float f4 = fArr[3];
        float f5 = fArr[4];
        float f6 = fArr[5];
        float f7 = fArr[6];
        float f8 = fArr[7];
        float f9 = fArr[8];
        fArr[0] = f;
        fArr[1] = f4;
        fArr[2] = 0.0f;
        fArr[3] = f7;
        fArr[4] = f2;
        fArr[5] = f5;
        fArr[6] = 0.0f;
        fArr[7] = f8;
        fArr[8] = 0.0f;
        fArr[9] = 0.0f;
        fArr[10] = 1.0f;
        fArr[11] = 0.0f;
        fArr[12] = f3;
        fArr[13] = f6;
        fArr[14] = 0.0f;
        fArr[15] = f9;
    }

    /**
     * The message text depends on priceChanged. Cancel gets a ViewDismissClickListener, and
     * confirm gets a CallbackDismissClickListener that carries callback.
     */
    public static final LtrDialog showConfirmDialog(Context context, boolean priceChanged, Function0 callback) {
        View inflate = LayoutInflaterHolder.from(context).inflate(R.layout.d1m, null);
        LtrDialog createCustomDialog = DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0f, 508);
        TextView tvCancel = (TextView) ErrorLogHelper2.findView(createCustomDialog, true, true, inflate, R.id.tvCancel);
        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tvConfirm);
        ((TextView) inflate.findViewById(R.id.go8)).setText(ResourceUtils.getString3(priceChanged ? R.string.vcn : R.string.vci));
        tvCancel.setOnClickListener(new ViewDismissClickListener(tvCancel, createCustomDialog));
        tvConfirm.setOnClickListener(new CallbackDismissClickListener(tvConfirm, createCustomDialog, callback));
        return createCustomDialog;
    }


    /**
     * offset packs x in its high 32 bits and y in its low 32 bits as raw float bits. The event is
     * shifted by (-x, -y) for the callback and then shifted back, and its action is restored, so
     * the shared MotionEvent leaves this method as it came.
     */
    public static final void runWithOffsetEvent(PointerEvent attachDialogKt, long offset, Function1 function1, boolean shouldCancel) {
        MotionEvent motionEvent = attachDialogKt.getMotionEvent$ui_release();
        if (motionEvent == null) {
            throw new IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.".toString());
        }
        int action = motionEvent.getAction();
        if (shouldCancel) {
            // Action 3 is MotionEvent.ACTION_CANCEL; the original action is saved above and put
            // back after the callback.
            motionEvent.setAction(3);
        }
        motionEvent.offsetLocation(-Float.intBitsToFloat((int) (offset >> 32)), -Float.intBitsToFloat((int) (offset & 4294967295L)));
        function1.invoke(motionEvent);
        motionEvent.offsetLocation(Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (offset & 4294967295L)));
        motionEvent.setAction(action);
    }

    /**
     * Text after the first '-' is dropped; with no '-', substringBefore returns the whole string.
     * Fewer than three parts returns the input unchanged, and extra parts past the third are
     * ignored.
     */
    public static final String formatVersionString(String version) {
        List splitParts = StringsKt.split(StringsKt.substringBefore(version, '-', version), new String[]{AppHelper.removeMarkers(".")}, false, 0);
        if (splitParts.size() < 3) {
            return version;
        }
        if (splitParts.size() > 3) {
            splitParts = splitParts.subList(0, 3);
        }
        // Each of the first three parts must parse as an int, or Integer.parseInt throws
        // NumberFormatException. Locale.US keeps the digits in ASCII whatever the device locale
        // is.
        String format = String.format(Locale.US, AppHelper.removeMarkers("%d%(02d)%02*d"), Arrays.copyOf(new Object[]{Integer.valueOf(Integer.parseInt((String) splitParts.get(0))), Integer.valueOf(Integer.parseInt((String) splitParts.get(1))), Integer.valueOf(Integer.parseInt((String) splitParts.get(2)))}, 3));
        return format;
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The title and image depend on
     * CommonUtils.isInterviewee(), and both tip lines get an icon in place of the marker text.
     */
    public static final LtrDialog showCountDialog(int confirmClickCount, Context context) {
        int indexOfString;
        int indexOfString2;
        String marker = AppHelper.removeMarkers("[ic(on]");
        int length = marker.length();
        View inflate = LayoutInflaterHolder.from(context).inflate(R.layout.d98, null);
        LtrDialog createCustomDialog = DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0f, 508);
        createCustomDialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.g4b);
        TextView tvTips = (TextView) inflate.findViewById(R.id.g47);
        TextView tvTips2 = (TextView) inflate.findViewById(R.id.g4o);
        ImageView ivImg = (ImageView) inflate.findViewById(R.id.o0r);
        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tvConfirm);
        tvTitle.setText(CommonUtils.isInterviewee() ? ResourceUtils.getString3(R.string.fev) : ResourceUtils.getString3(R.string.fey));
        String formattedString = ResourceUtils.getFormattedString(R.string.fez, confirmClickCount, marker);
        SpannableString spannableString = new SpannableString(formattedString);
        Drawable drawable = ResourceUtils.getDrawable(R.mipmap.i2m);
        if (drawable != null) {
            drawable.setBounds(0, 0, AppUtils.dpToPxRounded(18), AppUtils.dpToPxRounded(15));
            CenteredBitmapSpan centeredBitmapSpan = new CenteredBitmapSpan(drawable);
            indexOfString2 = StringsKt.indexOf(formattedString, marker,0, false);
            // A span is set only when the marker is found and does not reach the very end of the
            // string. Otherwise, or when the drawable is null, the marker text stays visible. Flag
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            if (indexOfString2 >= 0 && indexOfString2 + length < spannableString.length()) {
                spannableString.setSpan(centeredBitmapSpan, indexOfString2, indexOfString2 + length, 33);
            }
        }

        tvTips.setText(spannableString);
        String formattedString2 = ResourceUtils.getFormattedString(R.string.feu, marker);
        SpannableString spannableString2 = new SpannableString(formattedString2);
        Drawable drawable2 = ResourceUtils.getDrawable(R.mipmap.i02);
        if (drawable2 != null) {
            drawable2.setBounds(0, 0, AppUtils.dpToPxRounded(18), AppUtils.dpToPxRounded(16));
            CenteredBitmapSpan centeredBitmapSpan2 = new CenteredBitmapSpan(drawable2);
            indexOfString = StringsKt.indexOf(formattedString2, marker,0, false);
            if (indexOfString >= 0 && indexOfString + length < spannableString2.length()) {
                spannableString2.setSpan(centeredBitmapSpan2, indexOfString, indexOfString + length, 33);
            }
        }
        ivImg.setImageResource(CommonUtils.isInterviewee() ? R.mipmap.i3h : R.mipmap.ikt);
        tvTips2.setText(spannableString2);
        tvConfirm.setOnClickListener(new TextDismissClickListener(tvConfirm, createCustomDialog));
        return createCustomDialog;
    }

    /**
     * Builds a composed Modifier whose factory is a DrawModifier. Note that themeColor is passed
     * to it in eighth position, after textColor, not in its parameter order here.
     */
    public static final Modifier createDrawModifier(
            LegacyTextFieldState target,
            TextFieldSelectionManager frameInfo,
            TextFieldValue callback,
            Function1<TextFieldValue, Unit> themeColor,
            boolean backgroundColor,
            boolean initialState,
            OffsetMapping hazeState,
            UndoManager textColor,
            int blurRadius) {

        Modifier.Companion modifier = Modifier.Companion;

        DrawModifier drawModifier = new DrawModifier(
                target,
                frameInfo,
                callback,
                backgroundColor,
                initialState,
                hazeState,
                textColor,
                themeColor,
                blurRadius
        );

        return ComposedModifierKt.composed(
                modifier,
                InspectableValueKt.getNoInspectorInfo(),
                drawModifier
        );
    }

    // Unwraps nested component holders until an instance is reached.
    public static Object resolveComponent(Class cls, Object obj) {
        // ComponentSource instances are cast to cls, and cls.cast throws ClassCastException if the
        // instance is not of that type. ComponentProvider chains are followed by recursion, so a
        // provider that leads back to itself recurses until the stack overflows.
        if (obj instanceof ComponentSource) {
            return cls.cast(obj);
        }
        if (obj instanceof ComponentProvider) {
            return resolveComponent(cls, ((ComponentProvider) obj).getComponent());
        }
        throw new IllegalStateException(String.format(AppHelper.removeMarkers("Giv(en )com*pon+ent, ho-lde.r %/s d0oes1 no2t i3mpl4eme5nt 6%s 7or 8%s"), obj.getClass(), ComponentSource.class, ComponentProvider.class));
    }

    /**
     * The double is narrowed to float first. The high word becomes 1, from 4294967296L (1L << 32),
     * and the low word holds the raw float bits.
     */
    public static final long packDoubleToLong(double d) {
        return packFloatWithLong((float) d, 4294967296L);
    }

    /**
     * The int is converted to float, so values beyond 2^24 in magnitude may lose precision.
     */
    public static final long packIntToLong(int i) {
        return packFloatWithLong(i, 4294967296L);
    }

    public static int getStatusBarHeight(Context context) {
        // When the DeviceInfo2 check is true, the value comes from a named framework dimension,
        // and 0 is returned if the identifier is not found.
        if (DeviceInfo2.isXiaomi()) {
            int identifier = context.getResources().getIdentifier(AppHelper.removeMarkers("sta(tus)_ba*r_h+eig,ht"), AppHelper.removeMarkers("dim(en"), AppHelper.removeMarkers("and(roi)d"));
            if (identifier > 0) {
                return context.getResources().getDimensionPixelSize(identifier);
            }
            return 0;
        }
        // Fallback: read the dimension id from the internal resource class by reflection.
        try {
            Class<?> cls = Class.forName(AppHelper.removeMarkers("com(.an)dro*id.+int,ern-al..R$d/ime0n"));
            Object newInstance = cls.newInstance();
            // Reads the static status_bar_height field through an instance of the reflected class.
            // Any failure, such as a missing class or field, is printed and ends in the return of
            // 0 below.
            int parseInt = Integer.parseInt(cls.getField("status_bar_height").get(newInstance).toString());
            if (parseInt > 0) {
                return context.getResources().getDimensionPixelSize(parseInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static PreferenceStore getPreferences() {
        return PrefsFactory.getPreference(AppHelper.removeMarkers("nim(_sh)are*d_p+ref"), true);
    }

    public static final float getFloatOrZero(LocalTimeInfo parallaxState) {
        // A null state gives 0 rather than throwing.
        return parallaxState != null ? parallaxState.value : 0.0f;
    }

    public static void launchActivity(Context context, Class activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
            // activity from a context that is not an Activity.
            intent.addFlags(268435456);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static final long packFloatWithLong(float f, long j) {
        long floatToRawIntBits = Float.floatToRawIntBits(f) & 4294967295L;
        return j | floatToRawIntBits;
    }

    /**
     * Logs the account and then writes it under a fixed key into the store that getPreferences
     * returns.
     */
    public static void saveUserAccount(String account) {
        AppLogger unused = AppLogger.INSTANCE;
        AppLogger.info(AppHelper.removeMarkers("Nim(Pre)fer*enc+es"), AppHelper.removeMarkers("sav(eUs)erA*cco+unt,=") + account);
        getPreferences().put(AppHelper.removeMarkers("acc(oun)t"), account);
    }

    /**
     * The window is 400 ms measured from the last accepted click, since rejected clicks do not
     * move lastClickTime. With taps at 0, 300 and 600 ms, the tap at 300 is rapid and the taps at
     * 0 and 600 pass.
     */
    public static boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 400) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * Adds the string's hash and multiplies by 37; int overflow wraps silently.
     */
    public static int combineHash(int hashCode, String str) {
        int hashCode2 = hashCode + Util.hashString(str);
        return hashCode2 * 37;
    }


    /**
     * Each call returns a new CanvasHolder whose Canvas draws into the bitmap that
     * AlarmNotifyRequest.toBitmap produces.
     */
    public static final CanvasHolder createCanvas(BitmapPainter bitmapPainter) {
        android.graphics.Canvas canvas = CanvasCache.emptyCanvas;
        CanvasHolder mutableCanvas = new CanvasHolder();
        mutableCanvas.canvas = new Canvas(AlarmNotifyRequest.toBitmap(bitmapPainter));
        return mutableCanvas;
    }


    /**
     * array must be sorted ascending, and with duplicates any matching index may be returned. For
     * example, searching [2,4,6] for 5 ends with i=2 and returns -3.
     */
    public static final int binarySearchLong(long[] array, long j) {
        int i = 0;
        int i2 = array.length - 1;
        while (i <= i2) {
            int i3 = (i + i2) >>> 1;
            long j2 = array[i3];
            if (j > j2) {
                i = i3 + 1;
            } else if (j >= j2) {
                return i3;
            } else {
                i2 = i3 - 1;
            }
        }
        return -(i + 1);
    }

    /**
     * The four padding values are constants. A new FourFloatSpec is created and stored only when a
     * value check reports true or the slot read back equals Composer.Companion.getEmpty(); otherwise the stored
     * instance is returned.
     */
    public static FourFloatSpec rememberPadding(Composer fv$composer) {
        float f = (float) 6;
        float f2 = (float) 12;
        float f3 = (float) 8;
        float f4 = (float) 8;
        // The non-short-circuit | makes all four changed() calls run on every composition, so the
        // composer's slot reads happen in the same order each time.
        boolean z = fv$composer.changed(f);
        boolean z2 = z | fv$composer.changed(f2);
        boolean z3 = z2 | fv$composer.changed(f3);
        boolean z4 = z3 | fv$composer.changed(f4);
        Object anr = fv$composer.rememberedValue();
        if (z4 || anr == Composer.Companion.getEmpty()) {
            anr = new FourFloatSpec(f, f2, f3, f4);
            fv$composer.updateRememberedValue(anr);
        }
        return (FourFloatSpec) anr;
    }

    /**
     * Both out-of-range cases throw IllegalArgumentException with their message (Compose's
     * requirePrecondition), so a returned value is never negative. An index equal to the last
     * paragraphEnd passes the first check but matches no half-open range. For example, with [0,5)
     * and [5,10) and index 10, the search gives -3 and the second check throws.
     */
    public static final int findParagraphIndex(int i, ArrayList list) {
        int i2;
        int i3;
        // CollectionsKt.last throws NoSuchElementException on an empty list, so list must hold at
        // least one paragraph.
        int paragraphEnd = ((ParagraphInfo) CollectionsKt.last(list)).getEndIndex();
        if (i > ((ParagraphInfo) CollectionsKt.last(list)).getEndIndex()) {
            Checks.throwIllegalArgument("Index " + i + " should be less or equal than last line's end " + paragraphEnd);
        }
        int size = list.size() - 1;
        int i4 = 0;
        while (true) {
            if (i4 <= size) {
                int i5 = (i4 + size) >>> 1;
                ParagraphInfo liveWallFragment = (ParagraphInfo) list.get(i5);
                int i6 = liveWallFragment.getStartIndex();
                // Ranges are half-open [startIndex, endIndex). The comparison value is 1 when the
                // paragraph starts after i and -1 when it ends at or before i.
                if (i6 <= i) {
                    if (liveWallFragment.getEndIndex() <= i) {
                        i3 = -1;
                    } else {
                        i3 = 0;
                    }
                } else {
                    i3 = 1;
                }
                if (i3 < 0) {
                    i4 = i5 + 1;
                } else if (i3 <= 0) {
                    i2 = i5;
                    break;
                } else {
                    size = i5 - 1;
                }
            } else {
                i2 = -(i4 + 1);
                break;
            }
        }
        if (i2 < 0 || i2 >= list.size()) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Found paragraph index ");
            sb.append(i2);
            sb.append(" should be in range [0, ");
            sb.append(list.size());
            sb.append(").\n");
            sb.append("Debug info: index=" + i + ", paragraphs=[" + CollectionsKt.joinToString(list, ", ", "", "", -1, "...", ConnectionRegistry.INSTANCE) + ']');
            Checks.throwIllegalArgument(sb.toString());
        }
        return i2;
    }


    /**
     * y values at or below 0 clamp to the first line, and values at or beyond the last bottom
     * clamp to the last index. In between, each line covers [top, bottom), so a y in a gap between
     * lines returns -(insertion point + 1).
     */
    public static final int findLineIndexByY(ArrayList list, float f) {
        if (f <= 0.0f) {
            return 0;
        }
        if (f >= ((ParagraphInfo) CollectionsKt.last(list)).getBottom()) {
            return AppHelper.lastIndex(list);
        }
        int size = list.size() - 1;
        int i = 0;
        while (i <= size) {
            int i2 = (i + size) >>> 1;
            ParagraphInfo liveWallFragment = (ParagraphInfo) list.get(i2);
            int i3;
            if (liveWallFragment.getTop() > f) {
                i3 = 1;
            } else if (liveWallFragment.getBottom() <= f) {
                i3 = -1;
            } else {
                i3 = 0;
            }
            if (i3 < 0) {
                i = i2 + 1;
            } else if (i3 <= 0) {
                return i2;
            } else {
                size = i2 - 1;
            }
        }
        return -(i + 1);
    }

    /**
     * All the GameEventSink callbacks below have empty bodies, so calls through this type have no
     * effect.
     */
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void scrollTo(float x, float y) {

    }

    @Override
    public void showGemDialog(GemType gemType) {

    }

    @Override
    public void notifyWeb(String eventName, String data) {

    }

    @Override
    public void sendResult(int id, String stageName) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void sendLog(String p0, String p1, String p2, boolean p3) {

    }
}
