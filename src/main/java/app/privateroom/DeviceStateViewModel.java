package app.privateroom;

import androidx.lifecycle.bDw;

/**
 * Camera and microphone both start enabled.
 */
public final class DeviceStateViewModel extends bDw {
    public boolean cameraEnabled = true;
    public boolean micEnabled = true;
}
