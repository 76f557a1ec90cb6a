/*
 * Opens the content screen for a tutorial list item. It resets the interstitial wait counter,
 * builds a ContentFragmentFactory from the tutorial's package name and id, and navigates forward
 * to it.
 */
package app.onboarding;

import ange.apps.tutorials.origami.AppActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.NavigationActivity;
import app.preferences.PreferenceStore;
import kotlin.jvm.internal.Lambda;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

public final class OpenContentAction extends Lambda implements Function0 {

  public final PreferenceStore preferences;

  public final AppActivity activity;

  public final TutorialsAdapter.ListItem item;

  @Override
  public Object invoke() {
    // ContentFragment increments this -1 to 0 on a fresh open, so the counter must climb back to 2
    // before an interstitial can show.
    this.preferences.setInterstitialWaitCount(-1);
    NavigationActivity navigationActivity = this.activity;
    // The item must be a TutorialItem; any other ListItem kind throws ClassCastException here.
    String pkg = ((TutorialsAdapter.ListItem.TutorialItem) this.item).tutorial.getPackageName();
    int id = ((TutorialsAdapter.ListItem.TutorialItem) this.item).tutorial.getId();
    Intrinsics.checkNotNullParameter(pkg, "packageName");
    ContentFragmentFactory contentFragmentFactory = new ContentFragmentFactory(pkg, id);
    navigationActivity.navigateForward(FragmentScreen.Companion.invoke(null, true, contentFragmentFactory));
    return Unit.INSTANCE;
  }

  public OpenContentAction(PreferenceStore preferences, AppActivity activity, TutorialsAdapter.ListItem item) {
    super(0);
    this.preferences = preferences;
    this.activity = activity;
    this.item = item;
  }
}
