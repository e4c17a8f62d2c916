package app.viewmodel;

import app.livedata.BooleanLiveData;

import androidx.lifecycle.ViewModel;

public final class MelraRaViewModel extends ViewModel {
   /**
    * Starts as null. MelraRaStartTask sets it to true after a successful start.
    */
   public final BooleanLiveData resultLiveData = new BooleanLiveData(null);
}
