package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The live room task panel's activity-scoped view model (LiveRoomTaskPanel, its only caller, gets
 * it from the room activity): its viewModelScope runs the panel's show-task request, so the
 * request outlives the panel's views and ends with the room screen.
 */
class LiveRoomTaskViewModel : ViewModel()
