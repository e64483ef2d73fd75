/*
 * Animation curve 1 − e^(−t/damping)·cos(frequency·t): it starts at 0, overshoots and oscillates
 * around 1, then settles. With damping 1 and frequency 10, t = 1 gives about 1.31.
 */
package unnamed;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {

    double damping = 1.0;
    double frequency = 10.0;

    public DampedOscillationInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float P1) {
        return (float) (-1.0 * Math.pow(Math.E, (-P1 / damping))
                * (Math.cos(frequency * P1)) + 1.0);
    }
}
