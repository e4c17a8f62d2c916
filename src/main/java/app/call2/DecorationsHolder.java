/*
 * Wraps one PersonalDecorationsData reference in a final field assigned by the constructor.
 */
package app.call2;

import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData;

public final class DecorationsHolder
{
    public final PersonalDecorationsData decorations;
    
    public DecorationsHolder(final PersonalDecorationsData decorations) {
        this.decorations = decorations;
    }
}
