/*
 * Groups the views of one layout in final fields: a ConstraintLayout root holding a Button, a
 * RecyclerView and an EditText. The constructor stores each reference as given, with no lookups or
 * null checks.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ButtonInputBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final RecyclerView recyclerView;
    public final EditText editText;

    public ButtonInputBinding(ConstraintLayout constraintLayout, Button button, RecyclerView recyclerView, EditText editText) {
        this.root = constraintLayout;
        this.button = button;
        this.recyclerView = recyclerView;
        this.editText = editText;
    }
}
