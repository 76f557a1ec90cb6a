package app.onboarding;

import android.os.Bundle;

import app.internal.Checks;
import app.screens.FragmentFactory;

/**
 * The argument keys must match the ones ContentFragment reads. params are ignored.
 */
public final class ContentFragmentFactory implements FragmentFactory {
    public final String packageName;
    public final int tutorialId;

    public ContentFragmentFactory(String packageName, int tutorialId) {
        this.packageName = packageName;
        this.tutorialId = tutorialId;
    }

    @Override
    public final Object create(Object params) {
        String pkg = this.packageName;
        int id = this.tutorialId;
        Checks.checkNotNullParameter(pkg, "$packageName");
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("package_name", pkg);
        bundle.putInt("tutorial_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
