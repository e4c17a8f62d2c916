/*
 * Holds plain mutable camera and microphone flags, both starting true.
 */
package app.privateroom;

import androidx.lifecycle.ViewModel;

public final class DeviceStateViewModel extends ViewModel {
    public boolean cameraEnabled = true;
    public boolean micEnabled = true;
}
