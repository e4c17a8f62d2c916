package app.join;

import marker.ContactInfo;
import marker.ContactRecord;
import marker.EventListener2;
import marker.MarkerStatus;
import marker.MessageMarker;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.netease.nimlib.util.f;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.w;

import paint.Canvas2;
import paint.Painter;

import kotlin.Unit;
import ui.density.Dimension;
import ui.density.LogUtil;
import ui.density.DimensionUtil;

import scale.ScaleEntry;
import scale.ScaleTable;

import app.debug.ViewUtils;

import event.handler.Callback;

/*
 * Left out of the build (build-tools/left-out-keep.txt): copies of library internals moved verbatim
 * out of app/join/SdkBootstrap.java with the interfaces they implemented there. Nothing builds a
 * SdkBootstrap (its five callers use its static appendError only) and nothing calls these statics:
 * a Gson object-constructor lambda of a Gson newer than 2.10.1 (several fit ab1), an older
 * ExoPlayer's onSeekProcessed listener event (Player.Listener has no onSeekProcessed in 2.19.1), an
 * NIM SDK message mapper (com.netease.nimlib.session.w, nowhere), Compose's FontScaling toDp/toSp
 * default bodies (TextUnit/FontScaleConverter members are value-class members Java cannot name;
 * ui.density/scale types exist nowhere), and marker/paint/event.handler callbacks whose types
 * exist nowhere.
 */
public final class SdkBootstrapInternals implements EventListener2, Callback, ListenerSet.Event,
        ObjectConstructor, f.a {

    @Override
    public Object construct() {
        return ConstructorConstructor.ab1();
    }

    @Override
    public MessageMarker toMarker(ContactRecord record) {
        ContactInfo bias = record.contact;
        return new MessageMarker(
                bias.getResource(bias.titleResId),
                bias.getResource(bias.subtitleResId),
                record.getStatus() == MarkerStatus.CROSSED
        );
    }

    /**
     * Used as a ListenerSet event. obj must be a Player.Listener, or the cast throws
     * ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onSeekProcessed();
    }

    /**
     * key must be an IMMessage, or the cast throws ClassCastException.
     */
    @Override
    public Object transform(Object key) {
        return w.iZ((IMMessage) key);
    }

    /**
     * A non-Sp unit only logs a warning and is still converted. Below a factor of 1.03 scaling is
     * linear, so raw 10 at 1.0 gives 10. At 1.03 or above, a ScaleTable entry is used when one
     * exists.
     */
    public static float toPx(Dimension dimen, long density) {
        if (!Unit.isSp(DimensionUtil.getUnit(density), 4294967296L)) {
            LogUtil.warn("Only Sp can convert to Px");
        }
        float raw = DimensionUtil.getRawValue(density);
        if (dimen.getValue() >= 1.03f) {
            ScaleEntry entry = ScaleTable.forScale(dimen.getValue());
            return entry != null ? entry.scale(raw) : raw * dimen.getValue();
        }
        return raw * dimen.getValue();
    }

    /**
     * Inverse of toPx with the same 1.03 threshold. Without a table entry the px value is divided
     * by the factor: 20 at 2.0 gives 10. A factor of 0 yields infinity or NaN.
     */
    public static long fromPx(Dimension dimen, float f) {
        long j;
        boolean extended = dimen.getValue() >= 1.03f;

        if (extended) {
            ScaleEntry entry = ScaleTable.forScale(dimen.getValue());
            j = ViewUtils.packFloatWithLong(entry != null ? entry.unscale(f) : f / dimen.getValue(), 4294967296L);
        } else {
            j = ViewUtils.packFloatWithLong(f / dimen.getValue(), 4294967296L);
        }

        return j;
    }

    public static void writeEntry(Painter painter, Canvas2 textMode) {
        painter.draw(textMode, 1);
    }
}
