/*
 * Keeps a persistent first-in-first-out queue of strings in a private SharedPreferences file. Each
 * row is stored under its decimal index, between a read index at the head and a write index at the
 * tail. The file also holds five long entries, the two indexes and three event timestamps, which
 * size subtracts from the entry count. Synchronized mutators change the rows, then notifyChange
 * stamps the time and posts the event to listeners through the dispatcher.
 */
package queue;

import android.content.Context;
import android.content.SharedPreferences;

import app.text.AppHelper;

import app.threading.DispatchMarker;
import app.threading.TaskDispatcher;

import ui.click.TabAndClickListener;

import ui.popup2.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EventQueue
	{
	public final DispatchMarker environment;
	public final SharedPreferences prefs;
	public final List<QueueListener> listeners = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Zero or negative turns off the capacity check in isFull.
	 */
	public final int maxSize;

	public EventQueue(final Context context, final DispatchMarker environment, final String name, final int maxSize)
		{
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.environment = environment;
		this.maxSize = maxSize;

		// Validate the state on disk.
		initIndexes();
		}

	/**
	 * Rejects the row without writing when full; with maxSize 3 and three rows stored, no row is
	 * added and no Add event fires.
	 */
	public final synchronized boolean tryAdd(final String row)
		{
		if (isFull())
			{
			return false;
			}

		enqueue(row);

		notifyChange(QueueAction.Add);

		return true;
		}

	public final synchronized boolean isFull()
		{
		if (maxSize > 0)
			{
			return size() >= maxSize;
			}
		else
			{
			return false;
			}
		}

	/**
	 * Stores the row under the current write index and advances that index in the same edit; the
	 * callers in this class hold the object lock.
	 */
	public final void enqueue(final String row)
		{
		final String wk = AppHelper.removeMarkers("wri(te_)ind*ex");

		final long writeIndex = prefs.getLong(wk, 0);
		prefs.edit()
				.putString(Long.toString(writeIndex), row)
				.putLong(AppHelper.removeMarkers("wri(te_)ind*ex"), writeIndex + 1)
				.apply();
		}

	public final synchronized String peekHead()
		{
		if (size() <= 0) return null;

		final String rk = AppHelper.removeMarkers("rea(d_i)nde*x");

		final long readIndex = prefs.getLong(rk, 0);
		return prefs.getString(Long.toString(readIndex), null);
		}

	public final synchronized void replaceHead(final String text)
		{
		if (size() <= 0) return;

		final String rk = AppHelper.removeMarkers("rea(d_i)nde*x");

		final long readIndex = prefs.getLong(rk, 0);

		final String index = Long.toString(readIndex);
		if (!prefs.contains(index)) return;

		prefs.edit()
				.putString(index, text)
				.apply();

		notifyChange(QueueAction.Update);
		}

	/**
	 * Empties the queue, passes each old row in order to listener.removeUpload, and appends each
	 * non-null replacement to the tail; for rows A, B, C returning A2, null, C2, the queue ends as
	 * A2, C2 and B is dropped.
	 */
	public final synchronized void drain(final TabAndClickListener listener)
		{
		if (size() <= 0) return;

		final ArrayList<String> original = new ArrayList<>();
		final ArrayList<String> updates = new ArrayList<>();

		while (size() > 0)
			{
			final String tail = peekHead();
			original.add(tail);
			// Stops if the head row is missing, because the read index then cannot advance and the
			// loop would not end.
			if (!removeHead()) break;
			}

		for (final String tail : original)
			{
			final String replacement = listener.removeUpload(tail);
			if (replacement != null)
				{
				updates.add(replacement);
				}
			}

		for (final String row : updates)
			{
			enqueue(row);
			}

		notifyChange(QueueAction.UpdateAll);
		}

	public final synchronized void removeOne()
		{
		removeHead();

		notifyChange(QueueAction.Remove);
		}

	public final boolean removeHead()
		{
		if (size() <= 0) return false;

		final String rk = AppHelper.removeMarkers("rea(d_i)nde*x");
		final long readIndex = prefs.getLong(rk, 0);

		final String indexKey = Long.toString(readIndex);
		if (!prefs.contains(indexKey)) return false;

		// Once the last row goes, initIndexes sets both indexes back to 0, so the next row is
		// stored under key 0.
		prefs.edit()
				.remove(indexKey)
				.putLong(AppHelper.removeMarkers("rea(d_i)nde*x"), readIndex + 1)
				.apply();

		//noinspection ConstantConditions
		if (size() <= 0)
			{
			// Reset the counters once the queue is empty.
			initIndexes();
			}

		return true;
		}

	public final synchronized int size()
		{
		// getAll counts every entry, rows and the five long entries alike; with two rows stored it
		// holds seven entries and size returns 2.
		final Map<String, ?> pairs = prefs.getAll();
		final int size = pairs.size();
		return Math.max(0, size - 5);
		}

	/**
	 * The -1 default marks a missing entry, so each long is set to 0 only if absent, and the
	 * timestamps survive when an empty queue resets its indexes.
	 */
	public final void initIndexes()
		{
		final int size = size();

		if (size <= 0)
			{
			prefs.edit()
					.remove(AppHelper.removeMarkers("wri(te_)ind*ex"))
					.remove(AppHelper.removeMarkers("rea(d_i)nde*x"))
					.apply();
			}

		if (prefs.getLong(AppHelper.removeMarkers("wri(te_)ind*ex"), -1) == -1)
			{
			// Not set yet; start at zero.
			prefs.edit()
					.putLong(AppHelper.removeMarkers("wri(te_)ind*ex"), 0)
					.apply();
			}

		if (prefs.getLong(AppHelper.removeMarkers("rea(d_i)nde*x"), -1) == -1)
			{
			prefs.edit()
					.putLong(AppHelper.removeMarkers("rea(d_i)nde*x"), 0)
					.apply();
			}

		if (prefs.getLong(AppHelper.removeMarkers("las(t_a)dd_*tim+e_m,ill-is"), -1) == -1)
			{
			prefs.edit()
					.putLong(AppHelper.removeMarkers("las(t_a)dd_*tim+e_m,ill-is"), 0)
					.apply();
			}

		if (prefs.getLong(AppHelper.removeMarkers("las(t_u)pda*te_+tim,e_m-ill.is"), -1) == -1)
			{
			prefs.edit()
					.putLong(AppHelper.removeMarkers("las(t_u)pda*te_+tim,e_m-ill.is"), 0)
					.apply();
			}

		if (prefs.getLong(AppHelper.removeMarkers("las(t_r)emo*ve_+tim,e_m-ill.is"), -1) == -1)
			{
			prefs.edit()
					.putLong(AppHelper.removeMarkers("las(t_r)emo*ve_+tim,e_m-ill.is"), 0)
					.apply();
			}
		}

	/**
	 * The loop also ends when removeHead fails, so a missing head row cannot make it spin;
	 * RemoveAll is sent either way.
	 */
	public final synchronized void removeAll()
		{
		while (size() > 0 && removeHead())
			{
			// ITERATE
			}

		notifyChange(QueueAction.RemoveAll);
		}

	public final synchronized long lastRemoveTime()
		{
		return prefs.getLong(AppHelper.removeMarkers("las(t_r)emo*ve_+tim,e_m-ill.is"), 0);
		}

	/**
	 * Timestamps use wall-clock time and are written even when no listener is registered; Update
	 * and UpdateAll share one timestamp, as do Remove and RemoveAll.
	 */
	public final void notifyChange(final QueueAction event)
		{
		// Mark the last event dates.
		switch (event)
			{
			case Add:
				prefs.edit().putLong(AppHelper.removeMarkers("las(t_a)dd_*tim+e_m,ill-is"), System.currentTimeMillis()).apply();
				break;
			case Update:
			case UpdateAll:
				prefs.edit().putLong(AppHelper.removeMarkers("las(t_u)pda*te_+tim,e_m-ill.is"), System.currentTimeMillis()).apply();
				break;
			case RemoveAll:
			case Remove:
				prefs.edit().putLong(AppHelper.removeMarkers("las(t_r)emo*ve_+tim,e_m-ill.is"), System.currentTimeMillis()).apply();
				break;
			}

		final ArrayList<QueueListener> localCopy = CommonUtils.copyList(listeners);
		if (localCopy.isEmpty())
			{
			//IGNORE
			return;
			}

		((TaskDispatcher) environment).postRunnable(() ->
			{
			for (final QueueListener listener : localCopy)
				{
				listener.onQueueChanged(event);
				}
			});
		}
	}
