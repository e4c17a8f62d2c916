package data;

import java.util.Map;

/**
 * A reportable event found through the service locator: its name, its parameters, and whether
 * reporting it is switched on.
 */
public interface CameraController {
    String getEventName();

    Map<String, String> getParams();

    boolean isEnabled();
}
