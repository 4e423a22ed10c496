package syvono.syvono.Adapters;

/**
 * A titled header in the sectioned grid. A section starts expanded, so its items are listed below
 * it.
 */
public class Section {

    private final String name;

    /**
     * Toggled in place; setting it false hides the section's items from the list.
     */
    public boolean isExpanded;

    public Section(String name) {
        this.name = name;
        this.isExpanded = true;
    }

    public String getName() {
        return name;
    }
}
