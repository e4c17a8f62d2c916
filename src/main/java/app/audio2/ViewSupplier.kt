/*
 * Returns the same fixed View on every call, fitting the () -> View? supplier shape that
 * LazyViewFinder takes.
 */
package app.audio2

import android.view.View

class ViewSupplier(val view: View) : () -> View {
    override fun invoke(): View {
        return view
    }
}
