/*
 * Shows a grid of other apps under a toolbar. onCreateView wraps the recycler view in a
 * ProductsAdapter and finds the toolbar. onViewCreated sets the title, back navigation and
 * developer-page menu, lays out the grid, and launches the product-loading job on the view
 * lifecycle. onDestroyView undoes that wiring. The menu and product handlers are function objects
 * created once per fragment in the constructor. OnProductClicked opens the store page for a
 * product entry's package.
 */
package app.onboarding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.AppActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.NavigationActivity;
import app.products.ProductSpanSizeLookup;
import app.products.ProductsAdapter;
import kotlin.jvm.internal.Lambda;
import app.util2.AppHelper;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MoreAppsFragment extends Fragment {
  public Toolbar toolbar;
  /**
   * Created in onCreateView around the recycler view. Both onViewCreated and onDestroyView throw
   * an uninitialized-property error if it is null.
   */
  public ProductsAdapter productList;

  public final Function1<MenuItem, Boolean> onMenuItemSelected;

  public final Function3<View, ProductsAdapter.ProductItem, Integer, Unit> onProductClicked;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    RecyclerView recyclerView;
    RecyclerView.Adapter attached;
    ProductsAdapter.ListAdapter adapter;
    // The adapter's click listener is cleared only when the attached adapter is a
    // ProductsAdapter.ListAdapter. The adapter is then detached from the recycler view, and the
    // recycler view reference is dropped.
    ProductsAdapter p = this.productList;
    if(p != null) {
      recyclerView = p.recyclerView;
      attached = recyclerView != null? recyclerView.getAdapter(): null;
      adapter = attached instanceof ProductsAdapter.ListAdapter? (ProductsAdapter.ListAdapter) attached: null;
      if(adapter != null) {
        adapter.clickListener = null;
      }

      recyclerView = p.recyclerView;
      if (recyclerView != null) {
        recyclerView.setAdapter(null);
      }

      p.recyclerView = null;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("productsRecyclerView");
      throw null;
    }

    // Both toolbar listeners lead back to this fragment, so both are removed before the toolbar
    // reference is dropped.
    Toolbar toolbar = this.toolbar;
    if(toolbar != null) {
      toolbar.setNavigationOnClickListener(null);
    }

    toolbar = this.toolbar;
    if(toolbar != null) {
      toolbar.setOnMenuItemClickListener(null);
    }

    this.toolbar = null;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    Toolbar t = this.toolbar;
    Intrinsics.checkNotNull(t);
    t.setTitle(R.string.more_apps);
    // Kind 0 makes the navigation icon send a back press to the host activity.
    t.setNavigationOnClickListener(new ClickListener(this, 0));
    t.inflateMenu(R.menu.developer_page);
    Function1 function1 = this.onMenuItemSelected;
    // OnMenuItemSelected always returns false, so the toolbar is told the click was not handled.
    t.setOnMenuItemClickListener(new MenuItemClickListener(function1));
    ProductsAdapter adapter = this.productList;
    if(adapter != null) {
      RecyclerView r = adapter.recyclerView;
      Intrinsics.checkNotNull(r);
      r.setHasFixedSize(true);
      // The column count comes from resources, so it can vary by configuration. The span lookup
      // gets the same count, so cell sizes match the grid.
      int columns = r.getResources().getInteger(R.integer.columns_products);
      GridLayoutManager manager = new GridLayoutManager(r.getContext(), columns);
      manager.setSpanSizeLookup(new ProductSpanSizeLookup(r, columns));
      r.setLayoutManager(manager);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("productsRecyclerView");
      throw null;
    }

    LifecycleOwner lifecycle = getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner");
    // LoadProductsJob runs in the view lifecycle scope, so it is cancelled when the view is
    // destroyed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycle), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, LoadProductsJob.task(this));
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View view = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
    Intrinsics.checkNotNull(view);
    View v = view.findViewById(R.id.recyclerView);
    Intrinsics.checkNotNullExpressionValue(v, "findViewById(CR.id.recyclerView)");
    RecyclerView r = (RecyclerView) v;
    this.productList = new ProductsAdapter(r);
    this.toolbar = view.findViewById(R.id.toolbar);
    return view;
  }

  public MoreAppsFragment() {
    super();
    onMenuItemSelected = new MoreAppsFragment.OnMenuItemSelected(this);
    onProductClicked = new MoreAppsFragment.OnProductClicked(this);
  }

  /**
   * Handles toolbar menu clicks. Only the developer-page item acts, and only while an AppActivity
   * hosts the fragment.
   */
  public static final class OnMenuItemSelected extends Lambda implements Function1 {
    public final MoreAppsFragment fragment;

    @Override
    public Object invoke(Object o) {
      MenuItem item = (MenuItem) o;
      MoreAppsFragment mFragment = this.fragment;
      Intrinsics.checkNotNullParameter(item, "item");
      AppActivity appActivity = AppHelper.getAppActivity(mFragment);
      if(appActivity != null && item.getItemId() == R.id.itemDeveloperPage) {
        // The view intent is first limited to the store app's package. If no activity can handle
        // it, the exception is logged and the activity's openUri opens the same link.
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(link)");
        try {
          Intent i = new Intent(Intent.ACTION_VIEW, uri);
          i.setPackage("com.android.vending");
          appActivity.startActivity(i);
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
          appActivity.openUri(uri);
        }
      }
      return Boolean.FALSE;
    }

    public OnMenuItemSelected(MoreAppsFragment fragment) {
      super(1);
      this.fragment = fragment;
    }
  }

  /**
   * Opens the store page for a clicked product by its package name.
   */
  public static final class OnProductClicked extends Lambda implements Function3 {

    public final MoreAppsFragment fragment;

    @Override
    public Object invoke(Object view, Object item, Object position) {
      MoreAppsFragment owner = this.fragment;
      Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
      Intrinsics.checkNotNullParameter(item, "item");
      NavigationActivity navigationActivity = AppHelper.getAppActivity(owner);
      if(navigationActivity != null) {
        // Only ProductEntry items can be opened, and any other kind throws
        // IllegalArgumentException. A detached fragment returns before this check, so the
        // exception is thrown only while an activity is attached.
        if((item instanceof ProductsAdapter.ProductItem.ProductEntry)) {
          navigationActivity.openStore(((ProductsAdapter.ProductItem.ProductEntry) item).item.getPackageName());
        } else {
          throw new IllegalArgumentException("Invalid item provided");
        }
      }

      return Unit.INSTANCE;
    }

    public OnProductClicked(MoreAppsFragment fragment) {
      super(3);
      this.fragment = fragment;
    }
  }
}
