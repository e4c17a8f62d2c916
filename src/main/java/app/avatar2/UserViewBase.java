/*
 * Abstract CallController implementation that adds only a public no-argument constructor.
 */
package app.avatar2;

import app.controller.CallController;

public abstract class UserViewBase implements CallController {
    public UserViewBase() {
    }
}
