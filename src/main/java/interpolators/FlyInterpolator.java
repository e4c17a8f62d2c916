package interpolators;

import android.view.animation.Interpolator;

/**
 * The timing of a gift icon's flight along its curve (GiftFlyLayout.flyGift): it starts slowly,
 * speeds up and slows down again as it lands in the centre.
 */
public final class FlyInterpolator implements Interpolator {

    public FlyInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
