/*
 * Forwards each toolbar menu click to the wrapped function and returns its result as the handled
 * flag. A null or non-Boolean result throws on the cast.
 */
package app.onboarding;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

  public final Function1 handler;

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem) {
    Function1 function = this.handler;
    Intrinsics.checkNotNullParameter(function, "$tmp0");
    return (Boolean) function.invoke(menuItem);
  }

  public MenuItemClickListener(Function1 handler) {
    this.handler = handler;
  }
}
