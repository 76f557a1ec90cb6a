package app.onboarding;

import ange.apps.tutorials.origami.AppActivity;

import app.core.Unit;
import app.functional.Function0;
import app.internal.Checks;
import app.navigation.NavigationActivity;
import app.preferences.PreferenceStore;
import app.runtime.LambdaBase;
import app.screens.NavigationRequest;
import app.screens.Screens;

/**
 * Opens the content screen for a tutorial item. item must be a TutorialItem, or the cast throws.
 */
public final class OpenContentAction extends LambdaBase implements Function0 {

  public final PreferenceStore favorites;

  public final AppActivity activity;

  public final TutorialList.ListItem item;

  @Override
  public Object invoke() {
    // Sets the counter to -1 before navigating. The ContentFragment opened next adds one to the
    // stored count, reaching 0, so no interstitial is shown right after this action.
    this.favorites.setInterstitialWaitCount(-1);
    NavigationActivity navigationActivity = this.activity;
    String pkg = ((TutorialList.ListItem.TutorialItem) this.item).tutorial.getPackageName();
    int id = ((TutorialList.ListItem.TutorialItem) this.item).tutorial.getId();
    Checks.checkNotNullParameter(pkg, "packageName");
    int requestIndex = Screens.DEFAULT_INDEX;
    ContentFragmentFactory contentFragmentFactory = new ContentFragmentFactory(pkg, id);
    navigationActivity.navigateForward(new NavigationRequest(null, contentFragmentFactory, true));
    return Unit.INSTANCE;
  }

  public OpenContentAction(PreferenceStore favorites, AppActivity activity, TutorialList.ListItem item) {
    super(0);
    this.favorites = favorites;
    this.activity = activity;
    this.item = item;
  }
}
