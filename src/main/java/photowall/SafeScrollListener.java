/*
 * Scroll listener whose state-change callback calls the base implementation inside a try block.
 * Any exception it throws is printed instead of reaching the RecyclerView.
 */
package photowall;

import androidx.recyclerview.widget.RecyclerView;

/** Swallows exceptions thrown by the parent scroll callback. */
public final class SafeScrollListener extends RecyclerView.OnScrollListener
{

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        try
        {
            super.onScrollStateChanged(recyclerView, newState);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
