/*
 * Application subclass that, when created, reads three ad unit identifiers from string resources
 * and keeps a single AdManager built from them.
 */
package ange.apps.tutorials.origami;

import ange.apps.origami.godzilla.R;

import app.ads.AdManager;

import app.core2.MainApplication;

public final class App extends MainApplication {
  public AdManager ads;

  @Override
  public void onCreate() {
    super.onCreate();

    final String banner = getString(R.string.am_bnr_id);
    final String interstitial = getString(R.string.am_ins_id);
    final String reward = getString(R.string.am_rew_id);

    ads = new AdManager(banner, interstitial, reward);
  }
}
