package app.onboarding;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ange.apps.origami.godzilla.R;
import ange.apps.tutorials.origami.AppActivity;

import agepicker.AgeRecyclerHolder;
import app.util2.AppHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.preferences.PreferenceStore;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Onboarding screen for choosing an age from 1 to 99. An age of 0 means nothing has been chosen
 * yet and keeps the accept button inactive.
 */
public final class AgeFragment extends Fragment {
    public static final int NONE = 0;
    public AgeRecyclerHolder ageRecyclerHolder = null;
    public TextView ageText = null;
    public TextView acceptButton = null;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Requires onCreateView to have run. A null holder throws here instead of skipping
        // cleanup.
        AgeRecyclerHolder holder = this.ageRecyclerHolder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ageRecyclerView");
            throw null;
        }
        RecyclerView recyclerView = holder.recyclerView;
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        AgeRecyclerHolder.AgeAdapter ageAdapter = adapter instanceof AgeRecyclerHolder.AgeAdapter
                ? (AgeRecyclerHolder.AgeAdapter) adapter : null;
        // The adapter's listener and the adapter itself are dropped, so the list no longer points
        // at this fragment's handlers once the view is gone.
        if (ageAdapter != null) {
            ageAdapter.listener = null;
        }
        if (holder.recyclerView != null) {
            holder.recyclerView.setAdapter(null);
        }
        // After these references are cleared, updateAgeText and updateButtonStyle would throw
        // until the next onCreateView.
        holder.recyclerView = null;
        ageText = null;

        if (acceptButton != null) {
            acceptButton.setOnClickListener(null);
        }

        acceptButton = null;
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_age, container, false);
        View recyclerView = view.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "findViewById(CR.id.recyclerView)");
        // The holder is built again on every view creation, and onViewCreated depends on it being
        // set here.
        ageRecyclerHolder = new AgeRecyclerHolder((RecyclerView) recyclerView);
        ageText = view.findViewById(R.id.ageTextView);

        Function1<View, Unit> handler = onAcceptClick;
        acceptButton = view.findViewById(R.id.btnAccept);
        View.OnClickListener listener = new FunctionClickListener(handler);
        // The layout must contain btnAccept, or this call throws.
        acceptButton.setOnClickListener(listener);

        return view;
    }

    public int age = 0;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Restores the choice after recreation. Without saved state the age starts at 0, which
        // means unselected.
        int age = 0;
        if (bundle != null) {
            age = bundle.getInt("age", 0);
        }

        this.age = age;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A restored age shows in the text and the button before any new selection.
        updateAgeText();
        updateButtonStyle();
        AgeRecyclerHolder ageRecyclerHolder = this.ageRecyclerHolder;
        if (ageRecyclerHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ageRecyclerView");
            throw null;
        }

        RecyclerView recyclerView = ageRecyclerHolder.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        // Fixed size lets adapter changes skip remeasuring the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        AgeRecyclerHolder holder = this.ageRecyclerHolder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ageRecyclerView");
            throw null;
        }
        ArrayList<AgeRecyclerHolder.Item> items = new ArrayList<>();
        // ages 1 to 99
        Integer[] ages = new Integer[99];
        // Each value is i + 1, so position 0 holds age 1 and position 98 holds age 99. The value 0
        // is never offered.
        for (int i = 0; i < 99; i++) {
            ages[i] = i + 1;
        }
        for (Integer value : ages) {
            items.add(new AgeRecyclerHolder.Item.ValueItem(value));
        }

        Function3<View, AgeRecyclerHolder.Item, Integer, Unit> listener = this.onAgeSelected;
        Objects.requireNonNull(holder);
        Intrinsics.checkNotNullParameter(listener, "listener");
        RecyclerView listView = holder.recyclerView;
        Intrinsics.checkNotNull(listView);
        AgeRecyclerHolder.AgeAdapter adapter = new AgeRecyclerHolder.AgeAdapter();
        // Items and listener are set before the adapter is attached to the list.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        adapter.listener = listener;
        listView.setAdapter(adapter);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // Stored under the same "age" key that onCreate reads.
        outState.putInt("age", this.age);
    }

    /**
     * Shows the age formatted for the first configured locale, or "..." while the age is 0 or
     * less. Does nothing when no AppActivity is returned.
     */
    public final void updateAgeText() {
        AppActivity activity = AppHelper.getAppActivity(this);
        if (activity != null) {
            TextView ageText = this.ageText;
            Intrinsics.checkNotNull(ageText);
            String string;
            if (this.age > 0) {
                Configuration configuration = activity.getResources().getConfiguration();
                Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
                // With a locale, %d uses that locale's digits. For example, age 25 shows as "25"
                // under English.
                Locale locale = ConfigurationCompat.getLocales(configuration).get(0);
                string = String.format(locale, "%d", this.age);
            } else {
                Configuration configuration = activity.getResources().getConfiguration();
                Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
                Locale locale = ConfigurationCompat.getLocales(configuration).get(0);
                string = String.format(locale, "%s", "...");
            }

            Intrinsics.checkNotNullExpressionValue(string, "format(locale, format, *args)");

            ageText.setText(string);
        }
    }

    public final Function1<View, Unit> onAcceptClick = new AcceptHandler();
    /**
     * Does nothing until an age above 0 is chosen. Then it saves the age, navigates on, and may
     * show an ad.
     */
    private final class AcceptHandler extends Lambda<Unit> implements Function1<View, Unit> {

        @Override
        public final Unit invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
            AppActivity activity = AppHelper.getAppActivity(AgeFragment.this);
            if (activity != null && AgeFragment.this.age > 0) {
                PreferenceStore pref = AppHelper.getPreferences(activity);
                int age = AgeFragment.this.age;
                // apply() writes asynchronously, and the value is queued before navigation starts.
                pref.sharedPreferences.edit().putInt("key_user_age", age).apply();
                activity.navigateClearing(FragmentScreen.Companion.invoke(null, true, new TypedFragmentFactory("")));

                boolean isPremium = pref.sharedPreferences.getBoolean("key_preference_is_premium", false);
                // Ads are skipped for premium users and on Firebase Test Lab devices, which are
                // detected by the "firebase.test.lab" system setting being "true".
                boolean isTestLab = Intrinsics.areEqual("true",
                        Settings.System.getString(activity.getContentResolver(), "firebase.test.lab"));
                if (!isPremium && !isTestLab) {
                    // The ad call gets the larger of the configured target age and the user's age.
                    // With a target of 13, a user aged 9 gives 13 and a user aged 30 gives 30.
                    int targetAge = activity.getResources().getInteger(R.integer.target_audience_age);
                    int contentAge = AgeFragment.this.age;
                    if (contentAge >= targetAge) {
                        targetAge = contentAge;
                    }

                    AppHelper.getAds(activity).configure(activity, targetAge);
                }

            }

            return Unit.INSTANCE;
        }

        AcceptHandler() {
            super(1);
        }
    }

    public final Function3<View, AgeRecyclerHolder.Item, Integer, Unit> onAgeSelected = new AgeSelectHandler();
    private final class AgeSelectHandler extends Lambda<Unit>
            implements Function3<View, AgeRecyclerHolder.Item, Integer, Unit> {

        @Override
        public final Unit invoke(View view, AgeRecyclerHolder.Item item, Integer position) {
            Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(item, "item");
            // Only value items change the age. Any other item type is ignored.
            if (item instanceof AgeRecyclerHolder.Item.ValueItem) {
                AgeFragment fragment = AgeFragment.this;
                fragment.age = ((AgeRecyclerHolder.Item.ValueItem) item).value;
                fragment.updateAgeText();
                AgeFragment.this.updateButtonStyle();
            }

            return Unit.INSTANCE;
        }

        AgeSelectHandler() {
            super(3);
        }
    }

    /**
     * An age above 0 gives the accent tint with icon text color, marking the button active.
     * Otherwise the button gets the secondary tint with primary text color.
     */
    public final void updateButtonStyle() {
        AppActivity activity = AppHelper.getAppActivity(this);
        if (activity != null) {
            TextView tv;
            int textColorAttr;

            if (this.age > 0) {
                tv = this.acceptButton;
                Intrinsics.checkNotNull(tv);
                tv.setBackgroundTintList(ColorStateList.valueOf(
                        MaterialColors.getColor(activity, R.attr.appAccentColor, "AgeFragment")));

                tv = this.acceptButton;
                Intrinsics.checkNotNull(tv);
                textColorAttr = R.attr.appTextIconsColor;
            } else {
                tv = this.acceptButton;
                Intrinsics.checkNotNull(tv);
                tv.setBackgroundTintList(ColorStateList.valueOf(
                        MaterialColors.getColor(activity, R.attr.appTextSecondaryColor, "AgeFragment")));

                tv = this.acceptButton;
                Intrinsics.checkNotNull(tv);
                textColorAttr = R.attr.appTextPrimaryColor;
            }

            tv.setTextColor(MaterialColors.getColor(activity, textColorAttr, "AgeFragment"));
        }
    }
}
