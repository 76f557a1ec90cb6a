/*
 * Turns a click into a back press on the activity hosting the given tutorials fragment.
 */
package app.onboarding;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackButtonListener implements View.OnClickListener {
  public final TutorialsFragment fragment;

  public BackButtonListener(TutorialsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    TutorialsFragment f = this.fragment;
    Intrinsics.checkNotNullParameter(f, "this$0");
    ComponentActivity activity = f.getActivity();
    // getActivity returns null while the fragment is detached, so a late click does nothing
    // instead of crashing.
    if(activity != null) {
      activity.onBackPressed();
    }
  }
}
