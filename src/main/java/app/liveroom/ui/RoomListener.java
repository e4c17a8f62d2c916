/*
 * Callback a room uses to report that it closed or to pass on a SizeConfig event.
 */
package app.liveroom.ui;

import app.live.model.SizeConfig;

public interface RoomListener {
   void onClose();

   void onEvent(SizeConfig config);
}
