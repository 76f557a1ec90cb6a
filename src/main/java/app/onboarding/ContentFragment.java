/*
 * Shows one tutorial page by page. onCreateView binds the counter, image and five buttons.
 * onViewCreated reads the package name and tutorial id from the arguments and launches a
 * view-lifecycle coroutine. That coroutine finds the catalog item and builds a ContentManager,
 * restoring its page from saved state. ContentListener takes the manager's page and favorite
 * callbacks and redraws the counter, icon and image. The manager and view fields exist only from
 * that coroutine until onDestroyView, which is why callbacks check the manager for null. A fresh
 * open also advances the interstitial counter.
 */
package app.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.AppActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.AdManager;
import app.adunits.InterstitialUnit;
import app.catalog.ProductCatalog;
import kotlin.collections.MapsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.model.CatalogItem;
import app.navigation.CancelListener;
import app.navigation.ConfirmListener;
import app.navigation.ContentManager;
import app.preferences.PreferenceStore;
import kotlin.ResultKt;
import kotlin.jvm.internal.Lambda;
import app.tutorial.TutorialImages;
import app.util2.AppHelper;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ContentFragment extends Fragment {
  /**
   * Set in onCreateView and cleared in onDestroyView. The static helpers assert it is non-null, so
   * they must run only while the view exists.
   */
  public TextView pageCounter;

  public ImageView pageImage;

  public ImageView backButton;

  public ImageView favoriteButton;

  public ImageView resetButton;

  public ImageView prevButton;

  public ImageView nextButton;

  /**
   * Null until the lookup coroutine finds the catalog item, and null again after onDestroyView.
   * ContentListener and onSaveInstanceState both check it before use.
   */
  public ContentManager contentManager;

  /**
   * Created once per fragment and attached to each new ContentManager, so it outlives view
   * recreation while managers do not.
   */
  public final ContentFragment.ContentListener contentListener;

  public ContentFragment() {
    super();
    this.contentListener = new ContentFragment.ContentListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The manager's listener is cut first, so it cannot call back into the views being released
    // below.
    ContentManager contentManager = this.contentManager;
    if(contentManager != null) {
      contentManager.listener = null;
    }

    this.contentManager = null;
    this.pageCounter = null;
    this.pageImage = null;
    // Each button's listener object holds this fragment, so it is removed before the view
    // reference is dropped.
    ImageView view = this.backButton;
    if(view != null) {
      view.setOnClickListener(null);
    }

    this.backButton = null;
    view = this.favoriteButton;
    if(view != null) {
      view.setOnClickListener(null);
    }

    this.favoriteButton = null;
    view = this.resetButton;
    if(view != null) {
      view.setOnClickListener(null);
    }

    this.resetButton = null;
    view = this.prevButton;
    if(view != null) {
      view.setOnClickListener(null);
    }

    this.prevButton = null;
    view = this.nextButton;
    if(view != null) {
      view.setOnClickListener(null);
    }

    this.nextButton = null;
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    Intrinsics.checkNotNullParameter(bundle, "outState");
    // Only position, the reversed flag and the visible flag are saved, under content_manager. If
    // no manager was built yet, nothing is written. A later restore then passes null to
    // ContentManager, just as a fresh open does.
    ContentManager contentManager = this.contentManager;
    if(contentManager != null) {
      Bundle state = new Bundle();
      state.putInt("position", contentManager.position);
      state.putBoolean("is_reversed", contentManager.isReversed);
      state.putBoolean("is_visible", contentManager.isVisible);
      bundle.putBundle("content_manager", state);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Activity activity = AppHelper.getAppActivity(this);
    if(activity != null) {
      // Set on resume and cleared on pause, so it holds only while this screen is in front.
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Activity activity = AppHelper.getAppActivity(this);
    if(activity != null) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    AppActivity activity = AppHelper.getAppActivity(this);
    if(activity == null) {
      return;
    }

    PreferenceStore pref = AppHelper.getPreferences(activity);
    AdManager ads = AppHelper.getAds(activity);
    // Both arguments come from ContentFragmentFactory. A missing package name fails the null check
    // here, while a missing id reads as 0.
    String pkg = requireArguments().getString("package_name");
    Intrinsics.checkNotNull(pkg);
    int id = requireArguments().getInt("tutorial_id");
    LifecycleOwner lifecycle = getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner");
    // The lookup is bound to the view lifecycle scope and receives the saved bundle, so a
    // recreated view resumes at its saved page.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycle), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, new OnViewCreatedCoroutine(activity, pkg, id, this, bundle, null));
    // The counter advances only on a fresh open, not when the fragment is restored with a saved
    // bundle, such as after rotation.
    if (bundle == null) {
      // Example: a stored count of 1 becomes 2 and allows an ad if one is available. A stored -1,
      // as OpenContentAction writes, becomes 0 and shows nothing.
      int waitCount = pref.sharedPreferences.getInt("key_preference_interstitial_wait_count", 0) + 1;
      pref.setInterstitialWaitCount(waitCount);
      if (waitCount >= 2 && ads.isAdAvailable()) {
        // A loaded interstitial is shown on the ad manager's own activity, which must be non-null.
        // With none loaded and no load in progress, a load is started instead.
        InterstitialUnit interstitial = ads.interstitialAd;
        if (interstitial != null) {
          Activity adActivity = ads.activity;
          Intrinsics.checkNotNull(adActivity);
          interstitial.show(adActivity);
        } else if (!ads.isInterstitialLoading) {
          ads.loadInterstitial();
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View view = layoutInflater.inflate(R.layout.fragment_content_panel_material, viewGroup, false);
    this.pageCounter = view.findViewById(R.id.textView);
    this.pageImage = view.findViewById(R.id.imageView);
    // Every button must exist in the layout. A missing id fails the null check here rather than on
    // the first click.
    View v = view.findViewById(R.id.btnBack);
    Intrinsics.checkNotNull(v);
    ImageView btn = (ImageView) v;
    btn.setOnClickListener(new BackClickListener(this));
    this.backButton = btn;
    v = view.findViewById(R.id.btnFavorite);
    Intrinsics.checkNotNull(v);
    btn = (ImageView) v;
    btn.setOnClickListener(new FavoriteClickListener(this));
    this.favoriteButton = btn;
    v = view.findViewById(R.id.btnReset);
    Intrinsics.checkNotNull(v);
    btn = (ImageView) v;
    btn.setOnClickListener(new ResetClickListener(this));
    this.resetButton = btn;
    v = view.findViewById(R.id.btnPrev);
    Intrinsics.checkNotNull(v);
    btn = (ImageView) v;
    btn.setOnClickListener(new DecrementClickListener(this));
    this.prevButton = btn;
    v = view.findViewById(R.id.btnNext);
    Intrinsics.checkNotNull(v);
    btn = (ImageView) v;
    btn.setOnClickListener(new SwitchClickListener(this, 0));
    this.nextButton = btn;
    return view;
  }

  /**
   * Formats the 1-based page and slot count with Locale.US. For example, position 0 of 12 slots
   * shows 1/12, with Latin digits on any device locale.
   */
  public static final void setPageCounter(ContentFragment t, int n, int total) {
    TextView textView = t.pageCounter;
    Intrinsics.checkNotNull(textView);
    String result = String.format(Locale.US, "%d/%d", Arrays.copyOf(new Object[] {n, total}, 2));
    Intrinsics.checkNotNullExpressionValue(result, "format(locale, format, *args)");
    textView.setText(result);
  }

  public static final void setFavoriteIcon(ContentFragment t, boolean b) {
    ImageView imageView = t.favoriteButton;
    Intrinsics.checkNotNull(imageView);
    imageView.setImageResource(b ? R.drawable.ic_favorite_on_spec :
        R.drawable.ic_favorite_off_spec);
  }

  /**
   * Receives ContentManager callbacks. Both read the fragment's current manager and do nothing
   * when it is null, for example before the lookup finishes or after the view is destroyed.
   */
  public static final class ContentListener implements ContentManager.Listener {

    public final ContentFragment fragment;

    @Override
    public void onPageChanged() {
      ContentFragment f = fragment;
      ContentManager manager = f.contentManager;
      if(manager != null) {
        f.setPageCounter(f, manager.position + 1, manager.item.getSlotCount());
        f.setFavoriteIcon(f, manager.item.isFavorite());
        ImageView imageView = f.pageImage;
        Intrinsics.checkNotNull(imageView);
        TutorialImages.showTutorial(manager, imageView);
      }
    }

    @Override
    public void onFavoriteToggled() {
      AppActivity a = AppHelper.getAppActivity(fragment);
      if(a == null) {
        return;
      }

      PreferenceStore preferences = AppHelper.getPreferences(a);
      AdManager ads = AppHelper.getAds(a);
      ContentFragment f = fragment;
      ContentManager manager = f.contentManager;
      if(manager != null) {
        // Favorites are pairs whose first value is 0 and whose second is a tutorial id. The loop
        // looks for this item's pair and leaves pair null when none matches.
        List<Pair<Integer, Integer>> favorites = preferences.getFavorites();
        // The cast requires getFavorites to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<Pair<Integer, Integer>> list = (ArrayList<Pair<Integer, Integer>>) favorites;
        Iterator<Pair<Integer, Integer>> iterator =  list.iterator();
        Pair<Integer, Integer> pair;
        Pair<Integer, Integer> p;
        do {
          if (iterator.hasNext()) {
            pair = iterator.next();
            p = pair;
          } else {
            pair = null;
            break;
          }
        }
        while ((int) p.getFirst() != 0 || (int) p.getSecond() != manager.item.getId());

        if(pair == null) {
          // Adding a new favorite with eight or more already stored and an ad available opens a
          // dialog and returns without changing anything. With no ad available the limit is not
          // applied. Example: with 7 stored the item becomes the eighth directly; with 8 stored
          // and an ad ready, the dialog appears.
          if(list.size() >= 8 && ads.isAdAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(a);
            Function0 function = new ToggleFavoriteAction(ads, preferences, manager,
                favorites, f);
            builder.setTitle(R.string.favorites);
            builder.setMessage(R.string.watch_ad_to_add);
            ConfirmListener confirmListener = new ConfirmListener(function);
            builder.setPositiveButton(android.R.string.ok, confirmListener);
            builder.setNegativeButton(android.R.string.cancel, CancelListener.INSTANCE);
            builder.create().show();
            return;
          }

          // The item's flag and the stored list change together, so the icon and the saved
          // favorites agree.
          manager.item.setFavorite(true);
          list.add(new Pair<>(0, manager.item.getId()));
        } else {
          manager.item.setFavorite(false);
          list.remove(pair);
        }

        // The whole list is written back in both branches. The icon is then redrawn from the
        // item's flag.
        preferences.setFavorites(favorites);
        f.setFavoriteIcon(f, manager.item.isFavorite());
      }
    }

    public ContentListener(ContentFragment fragment) {
      super();
      this.fragment = fragment;
    }

    /**
     * Runs when the dialog's OK button fires through ConfirmListener. It hands a
     * ResetAndUpdateAction, built from the same preferences, manager, list and fragment, to the ad
     * manager's rewarded ad. It does not touch the favorites itself.
     */
    public static final class ToggleFavoriteAction extends Lambda implements Function0 {

      public final AdManager ads;

      public final PreferenceStore preferences;

      public final ContentManager contentManager;

      public final List<Pair<Integer, Integer>> favorites;

      public final ContentFragment fragment;

      @Override
      public Object invoke() {
        AdManager adManager = this.ads;
        PreferenceStore store = this.preferences;
        ContentManager manager = this.contentManager;
        List list = this.favorites;
        ContentFragment owner = this.fragment;

        Function0 task = new ResetAndUpdateAction(store, manager, list, owner);
        adManager.showRewardedAd(task);
        return Unit.INSTANCE;
      }

      public ToggleFavoriteAction(AdManager ads, PreferenceStore preference,
                                  ContentManager manager, List<Pair<Integer, Integer>> favorites, ContentFragment fragment) {
        super(0);
        this.ads = ads;
        this.preferences = preference;
        this.contentManager = manager;
        this.favorites = favorites;
        this.fragment = fragment;
      }
    }
  }

  /**
   * Body of the lookup launched from onViewCreated, which runs through without suspending. It
   * loads catalog sources if none are loaded yet and finds the item with tutorialId under
   * packageName. It then wires a new ContentManager to the fragment and draws the first page.
   */
  @DebugMetadata(
      c = "ange.apps.tutorials.origami.screens.ContentFragment$onViewCreated$1",
      f = "ContentFragment.kt",
      l = {},
      m ="invokeSuspend"
  )
  public static final class OnViewCreatedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppActivity activity;
    public final String packageName;
    public final int tutorialId;
    public final ContentFragment fragment;
    public final Bundle bundle;

    @Override
    public Object invoke(Object scope, Object completion) {
      OnViewCreatedCoroutine coroutine = new OnViewCreatedCoroutine(this.activity, this.packageName,
          this.tutorialId, this.fragment, this.bundle, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
      ResultKt.throwOnFailure(obj);
      ProductCatalog catalog = ProductCatalog.INSTANCE;
      AppActivity context = activity;
      String pkg = packageName;
      int id = tutorialId;

      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(pkg, "packageName");
      // Sources are loaded on first use and then kept in the catalog singleton for later lookups.
      if(catalog.sources.isEmpty()) {
        catalog.loadSources(context);
      }

      Map<String, List<CatalogItem>> map = catalog.sources;
      // MapsKt.getValue throws NoSuchElementException when the package name has no entry, so an
      // unknown package fails here before the search.
      Iterable<CatalogItem> iterable = (Iterable<CatalogItem>) MapsKt.getValue(map, pkg);
      Iterator<CatalogItem> iterator = iterable.iterator();
      CatalogItem catalogItem;
      // Linear search for the first item whose id equals tutorialId. catalogItem ends up null when
      // the list runs out.
      do {
        if (iterator.hasNext()) {
          catalogItem = iterator.next();
        } else {
          catalogItem = null;
          break;
        }
      }
      while (!(catalogItem.getId() == id));

      if (catalogItem != null) {
        ContentFragment t = fragment;
        Bundle b = bundle;
        // A null saved bundle, or one without content_manager, gives the manager nothing to
        // restore.
        ContentManager manager = new ContentManager(catalogItem,
            b==null? null: b.getBundle("content_manager"));
        // The first page is drawn directly from the item and manager. The manager is stored last,
        // which lets ContentListener and onSaveInstanceState reach it.
        manager.listener = t.contentListener;
        setPageCounter(t, manager.position + 1, catalogItem.getSlotCount());
        setFavoriteIcon(t, catalogItem.isFavorite());
        ImageView imageView = t.pageImage;
        Intrinsics.checkNotNull(imageView);
        TutorialImages.showTutorial(manager, imageView);
        t.contentManager = manager;
        return Unit.INSTANCE;
      } else {
        // An id that is absent from the package's list ends the coroutine with this exception.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
      }
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> self) {
      return (Continuation<Unit>) (Continuation) new OnViewCreatedCoroutine(this.activity, this.packageName,
          this.tutorialId, this.fragment, this.bundle, self);
    }

    public OnViewCreatedCoroutine(AppActivity activity, String packageName, int tutorialId,
                                  ContentFragment fragment, Bundle bundle, Continuation downstream) {
      super(2, downstream);
      this.activity = activity;
      this.packageName = packageName;
      this.tutorialId = tutorialId;
      this.fragment = fragment;
      this.bundle = bundle;
    }
  }
}
