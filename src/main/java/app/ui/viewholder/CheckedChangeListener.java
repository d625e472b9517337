/*
 * Forwards a switch toggle to the owning SwitchHolder's listener, passing the setting's key and
 * the new checked state.
 */
package app.ui.viewholder;

import android.widget.CompoundButton;

import settings.ListItem;
import settings.SwitchSetting;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchHolder owner;
    public final ListItem callback;

    public CheckedChangeListener(SwitchHolder owner, ListItem callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // callback must be a SwitchSetting or the cast throws ClassCastException, and the button
        // that fired the event is not used.
        owner.listener.invoke(((SwitchSetting) callback).key, checked);
    }
}
