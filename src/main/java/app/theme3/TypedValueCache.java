package app.theme3;

import android.util.TypedValue;

import collections.LiveSidebarUseType;

import kotlin.Unit;

public final class TypedValueCache
{
	public final LiveSidebarUseType<TypedValue> typedValues = new LiveSidebarUseType<>();

	/**
	 * Holds the instance lock while clearing the cached TypedValue entries.
	 */
	public final void clear()
	{
		synchronized(this)
		{
			typedValues.clear();
			Unit unit = Unit.INSTANCE;
		}
	}
}
