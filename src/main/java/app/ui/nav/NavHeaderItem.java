package app.ui.nav;

import androidx.databinding.BaseObservable;

/**
 * One row of the navigation drawer's category list (ExpandableNavAdapter): a group with children
 * (ItemModel), a single section (OptionModel), a section inside a group (NavChildItem) or a
 * separator (NavSeparator).
 *
 * Each row has one on/off state. On a group it means open (its arrow and child list); on any other
 * row it means checked (the current section). The drawer code reads and writes that state under
 * several names (expanded, selected, checked), so all of them are accessors of the one flag; a
 * change is announced to the row's binding, which redraws the row.
 *
 * Java so that both the property form (item.expanded, isExpanded) and the call form
 * (setExpanded(false), setSelected(true), setChecked(true)) work from Kotlin.
 */
public abstract class NavHeaderItem extends BaseObservable {
    private final String id;
    private final String title;
    /**
     * The one flag behind expanded, selected and checked. It starts false: closed and unchecked.
     */
    private boolean on;

    protected NavHeaderItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /** The category id (a tab id of CategoryManager, such as "topStories" or "puzzles"). */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The text of the row. */
    public String getLabel() {
        // The same text as the title.
        return title;
    }

    public boolean isExpanded() {
        return on;
    }

    public boolean getExpanded() {
        return on;
    }

    public void setExpanded(boolean expanded) {
        // Only a real change is announced, so setting the current value does not redraw the row.
        if (on != expanded) {
            on = expanded;
            // notifyChange announces every property of the row, so all the flag's names are
            // refreshed.
            notifyChange();
        }
    }

    public boolean getSelected() {
        return on;
    }

    public void setSelected(boolean selected) {
        // Selecting a group also opens it, because it is the same flag.
        setExpanded(selected);
    }

    public boolean getChecked() {
        return on;
    }

    public void setChecked(boolean checked) {
        setExpanded(checked);
    }
}
