/*
 * Holds a ConstraintLayout root, one AppCompatButton and two Switch views, stored as first and
 * second in the order passed, with no lookups or checks.
 */
package app.ui.binding;

import android.widget.Switch;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsBinding {
    public final ConstraintLayout root;
    public final AppCompatButton button;
    public final Switch firstSwitch;
    public final Switch secondSwitch;

    public SettingsBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, Switch switch1, Switch switch2) {
        this.root = constraintLayout;
        this.button = appCompatButton;
        this.firstSwitch = switch1;
        this.secondSwitch = switch2;
    }
}
