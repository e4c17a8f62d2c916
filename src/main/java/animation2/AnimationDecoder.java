/*
 * Specializes AbstractDecoder for ProfileData and passes the source straight to the base
 * constructor.
 */
package animation2;

import framedata.ProfileData;

import decoding.AbstractDecoder;

public final class AnimationDecoder extends AbstractDecoder<ProfileData>
	{
	public AnimationDecoder(final com.github.penfeizhou.animation.decode.ox source)
		{
		super(source);
		}
	}
