/*
 * Cicerone creator that returns a new MoreAppsFragment on every call; it ignores the
 * FragmentFactory argument, so one shared INSTANCE serves.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the More apps screen.
 */
public final class LinkedScreenFactory implements Creator<FragmentFactory, Fragment> {
  public static final LinkedScreenFactory INSTANCE = new LinkedScreenFactory();

  @Override
  public Fragment create(FragmentFactory params) {
    return new MoreAppsFragment();
  }
}
