/*
 * Eases an animated float from start to end on a back-ease-out curve that overshoots the end
 * before settling on it.
 */
package yk.videochat.view;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

  private final float s = 1.70158f;
  float mDuration = 0;

  public KickBackAnimator() {}

  public void setDuration(float duration){
    mDuration = duration;
  }

  @Override
  public Float evaluate(float fraction, Float startValue, Float endValue) {
    float t = mDuration * fraction;
    return calculate(t, startValue, endValue-startValue, mDuration);
  }

  public Float calculate(float t,float b, float c, float d) {
    float overshoot=1.70158f;
    // With u = t/d - 1 going from -1 to 0, u = -1 returns b and u = 0 returns b + c.
    return c * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
  }

}
