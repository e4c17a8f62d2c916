package profile;

/**
 * A marker type with no methods. onComplete casts the stored listener to ProfileController.
 */
public interface LoadListener
	{
	}
