package app.onboarding;

import app.navigation.ContentManager;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.preferences.PreferenceStore;

public final class ResetAndUpdateAction extends Lambda<Unit> implements Function0<Unit> {
    public final PreferenceStore preferences;
    public final ContentManager manager;
    public final List<Pair<Integer, Integer>> favorites;
    public final ContentFragment fragment;

    public ResetAndUpdateAction(PreferenceStore preferences, ContentManager manager, List<Pair<Integer, Integer>> favorites, ContentFragment fragment){
        super(0);
        this.preferences = preferences;
        this.manager = manager;
        this.favorites = favorites;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(){
        // The interstitial wait count is reset to 0 before the pair is recorded.
        this.preferences.setInterstitialWaitCount(0);
        this.manager.item.setFavorite(true);
        // Appends (0, tutorial id) to the caller's list in place, then stores the whole list.
        this.favorites.add(new Pair<>(Integer.valueOf(0), Integer.valueOf(this.manager.item.getId())));

        this.preferences.setFavorites(this.favorites);
        // The favorite icon follows the item's favorite state after the reset.
        ContentFragment.setFavoriteIcon(this.fragment, this.manager.item.isFavorite());

        return Unit.INSTANCE;
    }
}
