package syvono.syvono.Models;

/**
 * One row of the settings screen, built by the app. type selects the row layout: 0 a section
 * header, 1 an item, 2 the logout row. image and rightIcon are resource names such as
 * "@drawable/mail_icon", and link names the action the row opens (e.g. "name", "steps").
 */
public class SettingList {
    private int type;
    private String name;
    /**
     * Kept as names, not int resource ids, so they must be looked up before use.
     */
    private String image;
    private String link;
    private String rightIcon;
    /**
     * True for a row that shows a switch instead of the right icon.
     */
    private boolean hasToggle;

    /**
     * Builds a row with no switch.
     */
    public SettingList(int type, String name, String image, String link, String rightIcon) {
        this(type, name, image, link, rightIcon, false);
    }

    public SettingList(int type, String name, String image, String link, String rightIcon, boolean hasToggle) {
        this.type = type;
        this.name = name;
        this.image = image;
        this.link = link;
        this.rightIcon = rightIcon;
        this.hasToggle = hasToggle;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the name can change after construction; the other fields are fixed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    /**
     * False for any row built with the five-argument constructor.
     */
    public boolean isHasToggle() {
        return hasToggle;
    }
}
