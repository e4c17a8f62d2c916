package ratelimit;

import android.os.SystemClock;

/**
 * A thread-safe (pseudo-)rate limiter that allows for an "interval" duration from one {@link RateLimiter#tryAcquire()} call to the next.
 *
 * @noinspection SameReturnValue, BooleanMethodIsAlwaysInverted
 **/
public final class RateLimiter
	{
	/**
	 * A negative interval blocks every call, zero allows every call, and a positive value is the
	 * minimum gap in ms.
	 */
	public long interval = 0;
	public long lastTime = 0;
	public boolean throttled = false;

	public final synchronized RateDecision tryAcquire()
		{
		return attempt(true);
		}

	public final synchronized RateDecision attempt(final boolean confirm)
		{
		boolean invalid = false;
		synchronized (this) {invalid = interval < 0;}

		if (invalid)
			{
			// INFINITE BLOCK.
			return new RateDecision(0, false, false);
			}

		if (isUnlimited())
			{
			// UNLIMITED: Always allowed.
			return new RateDecision(0, true, true);
			}

		final long now = SystemClock.elapsedRealtime();
		// For example, with interval 1000 and lastTime 5000, a throttled call at 5600 must wait
		// 400 ms.
		if (now >= lastTime + interval)
			{
			// Have waited at least the interval. Reset window state.
			lastTime = now;
			throttled = false;
			}

		if (throttled)
			{
			// NOT ALLOWED.
			final long wait = (lastTime + interval) - SystemClock.elapsedRealtime();
			return new RateDecision(Math.max(0, wait), false, true);
			}
		else
			{
			// Token acquired.
			if (confirm)
				{
				// Only a confirmed attempt uses up the window; attempt(false) just checks.
				throttled = true;
				}

			return new RateDecision(0, true, true);
			}
		}

	public final synchronized void setInterval(final long interval)
		{
		this.interval = interval;

		// If the interval was lowered since acquisition shortcut the window.
		final long now = SystemClock.elapsedRealtime();
		if (now >= lastTime + this.interval)
			{
			lastTime = now;
			throttled = false;
			}
		}

	public final synchronized boolean isUnlimited()
		{
		return interval == 0;
		}
	}
