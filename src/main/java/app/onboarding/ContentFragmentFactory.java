/*
 * Creates a ContentFragment for one tutorial, putting the package name and tutorial id into its
 * arguments. It uses the package_name and tutorial_id keys that ContentFragment.onViewCreated
 * reads back. Each create call returns a new fragment with its own bundle. A null package name
 * fails the check before any fragment is built.
 */
package app.onboarding;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

public final class ContentFragmentFactory implements Creator<FragmentFactory, Fragment> {
    public final String packageName;
    public final int tutorialId;

    public ContentFragmentFactory(String packageName, int tutorialId) {
        this.packageName = packageName;
        this.tutorialId = tutorialId;
    }

    @Override
    public final Fragment create(FragmentFactory params) {
        String pkg = this.packageName;
        int id = this.tutorialId;
        Intrinsics.checkNotNullParameter(pkg, "$packageName");
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("package_name", pkg);
        bundle.putInt("tutorial_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
