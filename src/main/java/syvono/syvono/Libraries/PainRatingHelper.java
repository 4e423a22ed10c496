/*
 * Maps a pain level to a short label with an emoji.
 */
package syvono.syvono.Libraries;

public class PainRatingHelper {
    /**
     * Only 0 through 10 have labels; for example, 4 gives Moderate with its emoji.
     */
    public static String getPainDescription(int painLevel) {
        switch (painLevel) {
            case 0: return "No Pain";
            case 1: return "Barely noticeable 😌";
            case 2: return "Mild 🙂";
            case 3: return "Uncomfortable 😕";
            case 4: return "Moderate 😟";
            case 5: return "Distressing 😣";
            case 6: return "Severe 😫";
            case 7: return "Very severe 😖";
            case 8: return "Intense 😢";
            case 9: return "Excruciating 😭";
            case 10: return "Unimaginable 🤯";
            // Any level outside 0 to 10, such as -1 or 11, ends up here.
            default: return "Unknown 😶";
        }
    }
}
