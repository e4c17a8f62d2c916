package flow2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import common.ItemKeyProvider;
import ui.density.Constraints;
import ui.density.Density;
import ui.density.LayoutDirection;
import ui.density.Measurable;

public final class PendingLayoutKeys extends ItemKeyProvider {
	public final Density layout;
	public final ArrayList items;
	public boolean active;
	public LayoutDirection pending;
	public final LinkedHashSet keys;
	public long packedSize;
	public PendingLayoutKeys(Density layout) {
		this.layout = layout;
		// Starts from constraints packed from 0, 0 and 15 until packedSize is reassigned.
		this.packedSize = Constraints.pack(0, 0, 15);
		this.items = new ArrayList();
		this.active = true;
		this.keys = new LinkedHashSet();
	}
	@Override
	public final int getKey(Object item) {
		Measurable measurable = (Measurable) item;
		return layout.indexOf(measurable.id);
	}
}
