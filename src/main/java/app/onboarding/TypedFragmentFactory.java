/*
 * Creates a new TutorialsFragment and passes the type string as its fragment_type argument. An
 * empty type leaves the fragment with no arguments, and a null type fails the check first.
 */
package app.onboarding;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

public final class TypedFragmentFactory implements Creator<FragmentFactory, Fragment> {
    public final String fragmentType;

    public TypedFragmentFactory(String fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public final Fragment create(FragmentFactory params) {
        String type = this.fragmentType;
        Intrinsics.checkNotNullParameter(type, "$fragmentType");
        TutorialsFragment fragment = new TutorialsFragment();
        if (type.length() != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("fragment_type", type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
