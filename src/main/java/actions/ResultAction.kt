package actions

import androidx.activity.result.ActivityResult

/**
 * What a screen does with the result of an activity it launched. MultiCallback, registered as the
 * launcher's ActivityResultCallback with the screen's action as its owner, hands each result here.
 */
fun interface ResultAction {
    operator fun invoke(result: ActivityResult)
}
