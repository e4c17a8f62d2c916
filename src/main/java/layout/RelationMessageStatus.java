package layout;

import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.layout.MeasureResult;

/**
 * A placeable that places a child, as MediaUtils.calculateAlignmentLine reads it to find an
 * alignment line: its measure result, its child, the flags set while it re-places the child for
 * alignment, and the child's packed position (x in the high 32 bits, y in the low 32).
 */
public abstract class RelationMessageStatus {
    /** Set on the child while its parent re-places it only to read an alignment line. */
    public boolean shallowPlacing;

    /** Set while this placeable re-places its child for an alignment line. */
    public boolean placingForAlignment;

    /** The placed child, or null. */
    public abstract RelationMessageStatus getChild();

    public abstract MeasureResult getMeasureResult();

    /** The position of the line in this placeable, or Integer.MIN_VALUE when it has none. */
    public abstract int alignmentOf(AlignmentLine alignmentLine);

    /** Places the child again with the current placement. */
    public abstract void replace();

    /** The packed position: x in the high 32 bits, y in the low 32. */
    public abstract long getPosition();
}
