package ange.apps.tutorials.origami;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ange.apps.origami.godzilla.R;
import app.onboarding.AgeFragment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void freshStartShowsTheAgePicker() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), shown instanceof AgeFragment);
    }
}
