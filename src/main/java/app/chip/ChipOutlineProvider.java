/*
 * Gives the chip view the outline of its chip drawable. When the chip has no drawable, the outline
 * alpha is set to 0.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public void getOutline(View view, Outline outline) {
        // The result of getChipDrawable is cast to ChipDrawable, which assumes it is one.
        ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
            return;
        }
        // An outline with alpha 0 is fully transparent, so it casts no visible shadow.
        outline.setAlpha(0.0f);
    }
}
