/*
 * Adapts a Kotlin function to a toolbar menu listener. Each menu click goes to the function, and
 * its result, which must be a non-null Boolean, tells the toolbar whether the click was handled.
 */
package app.onboarding;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

  public final Function1 handler;

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem) {
    Function1 function = this.handler;
    Intrinsics.checkNotNullParameter(function, "$tmp0");
    return (Boolean) function.invoke(menuItem);
  }

  public FragmentMenuItemClickListener(Function1 handler) {
    this.handler = handler;
  }
}
