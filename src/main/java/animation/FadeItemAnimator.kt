package animation

import androidx.recyclerview.widget.DefaultItemAnimator

/** RecyclerView item animator that fades rows in when they are added and out when they are removed. */
class FadeItemAnimator : DefaultItemAnimator()
