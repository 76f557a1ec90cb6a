package app.onboarding;

import android.view.View;

import app.internal.Checks;
import app.navigation.NavigationActivity;
import app.screens.NavigationRequest;
import app.screens.Screens;
import app.util2.AppHelper;

/**
 * Navigates forward to the screen built by LinkedScreenFactory. It does nothing when the fragment
 * has no NavigationActivity.
 */
public final class NavigateClickListener implements View.OnClickListener {
  public final TutorialsFragment fragment;

  public NavigateClickListener(TutorialsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    TutorialsFragment f = this.fragment;
    int index = TutorialsFragment.DEFAULT_INDEX;
    Checks.checkNotNullParameter(f, "this$0");
    NavigationActivity navigationActivity = AppHelper.getAppActivity(f);
    if(navigationActivity != null) {
      int requestIndex = Screens.DEFAULT_INDEX;
      LinkedScreenFactory factory = LinkedScreenFactory.INSTANCE;
      navigationActivity.navigateForward(new NavigationRequest(null, factory, true));
    }
  }
}
