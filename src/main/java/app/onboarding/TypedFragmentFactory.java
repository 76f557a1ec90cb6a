package app.onboarding;

import android.os.Bundle;

import app.internal.Checks;
import app.screens.FragmentFactory;

/**
 * Always builds a TutorialsFragment; params are ignored.
 */
public final class TypedFragmentFactory implements FragmentFactory {
    public final String fragmentType;

    public TypedFragmentFactory(String fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public final Object create(Object params) {
        String type = this.fragmentType;
        Checks.checkNotNullParameter(type, "$fragmentType");
        TutorialsFragment fragment = new TutorialsFragment();
        // An empty type leaves the fragment without an arguments bundle instead of storing "".
        if (type.length() != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("fragment_type", type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
