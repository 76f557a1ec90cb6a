/*
 * Sends a chip's checked changes first to the listener the chip's group installed, then to the
 * chip's own listener.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import q5.b_2;
import q5.i_2;

public class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip chip = this.chip;
        // chip.s holds the group-side listener and chip.r holds the chip's own listener. Either
        // one may be null, and a null listener is skipped.
        i_2.a_2<Chip> internalListener = chip.s;
        // Updates the group's checked state before notifying the chip's own listener
        if (internalListener != null) {
            // The cast assumes the group-side listener is a q5.a_2, and any other type throws
            // ClassCastException.
            q5.a_2 groupListener = (q5.a_2) internalListener;
            if (isChecked) {
                // d() on the group runs only when a(chip) on a check, or e(chip, group.e) on an
                // uncheck, returns true.
                if (groupListener.a.a(chip)) {
                    groupListener.a.d();
                }
            } else {
                b_2 group = groupListener.a;
                if (group.e(chip, group.e)) {
                    groupListener.a.d();
                }
            }
        }
        // The chip's own listener always runs after the group step and gets the unchanged button
        // and state.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.chip.r;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
