/*
 * On click, navigates the host activity forward to the screen built by LinkedScreenFactory.
 * Nothing happens if the tutorials fragment is not attached to a NavigationActivity.
 */
package app.onboarding;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.NavigationActivity;

import com.github.terrakok.cicerone.androidx.FragmentScreen;
import app.util2.AppHelper;

public final class NavigateClickListener implements View.OnClickListener {
  public final TutorialsFragment fragment;

  public NavigateClickListener(TutorialsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    TutorialsFragment f = this.fragment;
    Intrinsics.checkNotNullParameter(f, "this$0");
    NavigationActivity navigationActivity = AppHelper.getAppActivity(f);
    if(navigationActivity != null) {
      LinkedScreenFactory factory = LinkedScreenFactory.INSTANCE;
      navigationActivity.navigateForward(FragmentScreen.Companion.invoke(null, true, factory));
    }
  }
}
