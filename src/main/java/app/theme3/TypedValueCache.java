/*
 * Holds TypedValue entries keyed by int; clear() empties the map while holding the instance's
 * lock.
 */
package app.theme3;

import android.util.TypedValue;

import androidx.collection.MutableIntObjectMap;

import kotlin.Unit;

public final class TypedValueCache
{
	public final MutableIntObjectMap<TypedValue> typedValues = new MutableIntObjectMap<>();

	public final void clear()
	{
		synchronized(this)
		{
			typedValues.clear();
			Unit unit = Unit.INSTANCE;
		}
	}
}
