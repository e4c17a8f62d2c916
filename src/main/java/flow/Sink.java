/*
 * A single-method consumer that receives a MediaFormatHolder.
 */
package flow;

import app.media4.MediaFormatHolder;

public interface Sink {
    void accept(MediaFormatHolder mediaFormatHolder);
}
