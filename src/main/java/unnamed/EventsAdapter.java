package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.util.List;

/**
 * Forum event rows (JSON events): title, date and member ("username"), "description".
 */
public class EventsAdapter extends JsonRowAdapter {
    public EventsAdapter(Context context, List items) {
        // The "username" column is the member and "description" the text. Dates use medium date
        // and short time in the default locale.
        super(context, items, "username", "description", DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT));
    }
}
