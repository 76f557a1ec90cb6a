/*
 * Cicerone creator that returns a new AgeFragment on every call, ignoring the FragmentFactory
 * argument and sharing one INSTANCE. It also holds two static helpers: a linear map and a
 * three-string join.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

public final class AgeFragmentFactory implements Creator<FragmentFactory, Fragment> {
  public static final AgeFragmentFactory INSTANCE = new AgeFragmentFactory();

  @Override
  public Fragment create(FragmentFactory params) {
    return new AgeFragment();
  }

  /**
   * Returns (value - origin) * scale + offset. For example, lerp(5, 1, 2, 3) = 4 * 2 + 3 = 11.
   */
  public static float lerp(float value, float origin, float scale, float offset) {
    return ((value - origin) * scale) + offset;
  }

  public static String concat(String first, String second, String third) {
    return first + second + third;
  }
}
