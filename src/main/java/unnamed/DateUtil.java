package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** The time of day now, as the page shows it next to the item's date. */
    public static String getTimeString() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }
}
