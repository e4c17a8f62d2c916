package gembox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The room screen's theme game, shared by the screen's controllers (RoomGemBoxController gets it
 * from the activity): the id of the game a gem box reward opens, or of the room's themed game that
 * replaces it.
 */
class GameThemeViewModel : ViewModel() {

    /** The theme game's id; empty until one is set. */
    val gameId = MutableLiveData<String>()

    fun setGameId(id: String) {
        gameId.value = id
    }
}
