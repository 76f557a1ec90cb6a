/*
 * Routes a click by kind. Kind 0 treats the target as a MoreAppsFragment and sends a back press to
 * its activity. Any other kind treats the target as an OptionSelectionLayout and steps its
 * viewStatus. The target's runtime type must match the kind, or the cast throws
 * ClassCastException.
 */
package app.onboarding;

import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import laa.code.base.common.ui.views.OptionSelectionLayout;

public final class ClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    OptionSelectionLayout layout;
    MoreAppsFragment fragment;
    Function1 action;
    switch (this.kind) {
      case 0: {
        fragment = (MoreAppsFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
          activity.onBackPressed();
        }

        return;
      }
      default: {
        layout = (OptionSelectionLayout) this.target;
        Intrinsics.checkNotNullParameter(layout, "this$0");
        Log.i("qwe", "positive view " + String.valueOf(layout.viewStatus));
        // viewStatus is shifted down by one. Status 1 (i = 0) only redraws the layout as status 2.
        // Status 2 invokes the listener with 1, and status 3 invokes it with 2; both then put the
        // layout back to status 1. Any other status does nothing.
        int i = layout.viewStatus - 1;
        if(i != 0) {
          switch (i) {
            case 1: {
              action = layout.viewClickListener;
              if(action != null) {
                action.invoke(1);
              }

              layout.viewStatus = 1;
              layout.updateViewStatus(1);
              break;
            }
            case 2: {
              action = layout.viewClickListener;
              if(action != null) {
                action.invoke(2);
              }

              layout.viewStatus = 1;
              layout.updateViewStatus(1);
              break;
            }
          }
        } else {
          layout.updateViewStatus(2);
        }
      }
    }
  }
}
