package app.currency.fetch;

import com.alnera.video.vibe.internal.dialog.FragmentManagerContinuation;

/**
 * Single fetch operation; the shown implementation completes through the passed continuation.
 */
public interface Fetcher {
    Object fetch(FragmentManagerContinuation continuation);
}
