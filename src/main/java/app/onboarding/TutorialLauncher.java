/*
 * A no-argument Kotlin function object. When invoked, it asks the ad manager to show a rewarded ad
 * and hands it an OpenContentAction built from the captured preference store, activity and list
 * item. The next step is left to that action.
 */
package app.onboarding;

import ange.apps.tutorials.origami.AppActivity;
import app.ads.AdManager;
import app.preferences.PreferenceStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialLauncher
        extends Lambda implements Function0 {
    public final AdManager scheduler;
    public final PreferenceStore repository;
    public final AppActivity activity;
    public final TutorialsAdapter.ListItem item;

    public TutorialLauncher(
            AdManager scheduler,
            PreferenceStore repository,
            AppActivity activity,
            TutorialsAdapter.ListItem item
    ) {
        // The arity passed to Lambda is 0, matching Function0's argument-free invoke.
        super(0);
        this.scheduler = scheduler;
        this.repository = repository;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public Object invoke() {
        scheduler.showRewardedAd(new OpenContentAction(repository, activity, item));
        return Unit.INSTANCE;
    }
}
