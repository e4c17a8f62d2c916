/*
 * A lifecycle ViewModel that holds two string live-data holders, both constructed with null, and
 * one event channel of TaskListData constructed with zero.
 */
package app.chat.feedback;

import app.live.model.TaskListData;

import app.livedata.StringLiveData;

import androidx.lifecycle.ViewModel;

import app.result2.EventChannel;

public final class ChatViewModel extends ViewModel {

    public final StringLiveData isLoading = new StringLiveData(null);

    public final EventChannel<TaskListData> messages = new EventChannel<>(0);
    public final StringLiveData listSource = new StringLiveData(null);
}
