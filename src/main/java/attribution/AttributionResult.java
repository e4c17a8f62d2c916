/*
 * Timing result whose response data can be read through getData.
 */
package attribution;

import meltarex.JsonValueApi;
import network.Timing;

public interface AttributionResult extends Timing {
    JsonValueApi getData();
}
