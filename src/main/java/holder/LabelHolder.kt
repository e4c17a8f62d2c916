package holder

import android.widget.TextView

/**
 * Holds the label view whose text a posted update sets.
 *
 * Worked out from its caller: app.dispatch.TaskRunnable's last branch sets [textView]'s text to
 * the string it was posted with.
 */
class LabelHolder(@JvmField val textView: TextView)
