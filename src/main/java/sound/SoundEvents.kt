package sound

import app.livedata.ObservableLiveData

/**
 * Sound events shared across screens. [soundSwitch] is posted by VideoCallPage each time the user
 * flips the call's sound switch (the new state is already saved in KvStore under the sound-open
 * key), so observers re-read that stored state.
 */
object SoundEvents {
    @JvmField
    val soundSwitch = ObservableLiveData<Any>(null)
}
