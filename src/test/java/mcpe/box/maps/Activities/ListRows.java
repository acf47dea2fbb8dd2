package mcpe.box.maps.Activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mcpe.box.maps.R;

/**
 * Reads list rows as a user sees them, after laying the whole list out.
 */
final class ListRows {

    /**
     * The name on each row, in order; null for an ad row (a native ad card).
     */
    static List<String> names(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = null;
            for (int id : new int[]{R.id.tv_name_map, R.id.tv_name, R.id.tv_question}) {
                if (name == null && row.findViewById(id) != null) {
                    name = ((TextView) row.findViewById(id)).getText().toString();
                }
            }
            names.add(name);
        }
        return names;
    }

    static View row(ViewGroup list, String name) {
        int i = names(list).indexOf(name);
        if (i < 0) {
            throw new AssertionError("no row " + name + " in " + names(list));
        }
        return list.getChildAt(i);
    }
}
