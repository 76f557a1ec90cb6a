package app.onboarding;

import app.navigation.ContentManager;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.preferences.PreferenceStore;

public final class ResetAndUpdateAction extends Lambda<Unit> implements Function0<Unit> {
    public final PreferenceStore ageStore;
    public final ContentManager counter;
    public final List<Pair<Integer, Integer>> pairs;
    public final ContentFragment fragment;

    public ResetAndUpdateAction(PreferenceStore store, ContentManager counter, List<Pair<Integer, Integer>> list, ContentFragment fragment){
        super(0);
        this.ageStore = store;
        this.counter = counter;
        this.pairs = list;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(){
        // The interstitial wait count is reset to 0 before the pair is recorded.
        this.ageStore.setInterstitialWaitCount(0);
        this.counter.item.setFavorite(true);
        // Appends (0, tutorial id) to the caller's list in place, then stores the whole list.
        this.pairs.add(new Pair<>(Integer.valueOf(0), Integer.valueOf(this.counter.item.getId())));

        this.ageStore.setFavorites(this.pairs);
        // The favorite icon follows the item's favorite state after the reset.
        ContentFragment.setFavoriteIcon(this.fragment, this.counter.item.isFavorite());

        return Unit.INSTANCE;
    }
}
