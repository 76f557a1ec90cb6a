/*
 * Sets the activity's layout and, on a fresh launch, uses the stored user age to choose the first
 * screen and may configure ads with an age raised to at least the target audience age. On every
 * creation it then attaches the video ad callback and initializes the shared ad controller, and it
 * forwards destroy, pause and resume to that controller.
 */
package ange.apps.tutorials.origami;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import ange.apps.origami.godzilla.R;

import app.ads.overlay.BaseAdController;
import app.ads.overlay.VideoAdCallback;

import app.navigation.NavigationActivity;

import app.onboarding.AgeFragmentFactory;
import app.onboarding.TypedFragmentFactory;

import app.util2.AppHelper;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

public final class AppActivity extends NavigationActivity {

  /**
   * After an interstitial closes, the stored wait count is reset to zero; an unready rewarded
   * video only shows a short toast.
   */
  public final VideoAdCallback videoAdCallback = new VideoAdCallback() {
    @Override
    public void onInterstitialDismissed() {
      AppHelper.getPreferences(AppActivity.this)
        .setInterstitialWaitCount(0);
    }

    @Override
    public void onRewardNotReady() {
      Toast.makeText(AppActivity.this, getString(R.string.video_ad_not_ready), Toast.LENGTH_SHORT).show();
    }
  };

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app);

    // A null bundle means a fresh start, so navigation and ad configuration run once and are
    // skipped when the activity is recreated from saved state.
    if (savedInstanceState == null) {
      final SharedPreferences sharedPreferences = AppHelper.getPreferences(this).sharedPreferences;
      final int userAge = sharedPreferences.getInt("key_user_age", 0);
      // 0 is the default when no age was saved, and routes to AgeFragmentFactory.INSTANCE.
      if (userAge == 0) {
        navigateClearing(FragmentScreen.Companion.invoke(null, true, AgeFragmentFactory.INSTANCE));
      }
      else {
        navigateClearing(FragmentScreen.Companion.invoke(null, true, new TypedFragmentFactory("")));
        // No ads for premium users or Firebase Test Lab runs.
        if (!AppHelper.getPreferences(this).sharedPreferences.getBoolean("key_preference_is_premium", false)
            && !"true".equals(Settings.System.getString(getContentResolver(), "firebase.test.lab"))) {
          // Raises the age to the target minimum, e.g. a stored age of 10 with a target of 13
          // gives 13, while 20 stays 20.
          int adAge = userAge;
          final int targetAudienceAge = getResources().getInteger(R.integer.target_audience_age);
          if (adAge < targetAudienceAge)
            adAge = targetAudienceAge;
          AppHelper.getAds(this).configure(this, adAge);
        }
      }
    }

    // Outside the fresh-start branch, so every instance, including recreated ones, reattaches the
    // callback before initializing the controller.
    final BaseAdController ads = AppHelper.getAds(this);
    ads.videoAdCallback = videoAdCallback;
    ads.initialize(this);
  }

  /**
   * Destroy, pause and resume are passed to the ad controller after the superclass call.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    AppHelper.getAds(this).destroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    AppHelper.getAds(this).pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    AppHelper.getAds(this).resume();
  }
}
