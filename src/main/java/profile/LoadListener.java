package profile;

/**
 * A marker type with no methods. ProfileLoader.onComplete casts the stored listener to
 * app.tracker.Tracker2 (its one implementation) and runs its initialize().
 */
public interface LoadListener
	{
	}
