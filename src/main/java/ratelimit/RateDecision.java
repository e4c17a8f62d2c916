/*
 * Holds the result of RateLimiter.attempt: whether the call is allowed, whether the interval is
 * valid, and how many milliseconds to wait.
 */
package ratelimit;

public final class RateDecision
	{
	public final boolean allowed;
	public final boolean valid;
	public final long waitMillis;

	/**
	 * @noinspection ParameterCanBeLocal
	 */
	public RateDecision(final long waitMillis, final boolean allowed, final boolean valid)
		{
		this.allowed = allowed;
		this.valid = valid;
		this.waitMillis = waitMillis;
		}
	}
