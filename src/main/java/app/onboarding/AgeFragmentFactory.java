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
   * Returns (f - f2) * f3 + f4. For example, lerp(5, 1, 2, 3) = 4 * 2 + 3 = 11.
   */
  public static float lerp(float f, float f2, float f3, float f4) {
    return ((f - f2) * f3) + f4;
  }

  public static String concat(String str, String str2, String str3) {
    return str + str2 + str3;
  }
}
