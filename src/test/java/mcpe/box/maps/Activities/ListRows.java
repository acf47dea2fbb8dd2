package mcpe.box.maps.Activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mcpe.box.maps.R;

/**
 * Reads list rows as a user sees them, after laying the whole list out.
 */
final class ListRows {

    /**
     * The name on each row, in order (a map's, a category's or a question); null for an ad row.
     */
    static List<String> names(ViewGroup list) {
        // RecyclerView only creates children for the space it has. Horizontal lists get a huge
        // width and vertical ones a huge height, so every row becomes a child at once.
        boolean across = list instanceof RecyclerView
                && ((RecyclerView) list).getLayoutManager().canScrollHorizontally();
        int width = across ? 100000 : 1080;
        int height = across ? 200 : 100000;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = null;
            // The first of these ids found in the row gives its name. A row with none of them,
            // such as an ad, stays null.
            for (int id : new int[]{R.id.tv_name_map, R.id.tv_name, R.id.tv_question}) {
                if (name == null && row.findViewById(id) != null) {
                    name = ((TextView) row.findViewById(id)).getText().toString();
                }
            }
            names.add(name);
        }
        return names;
    }

    /**
     * Child view of the first row with this name. Fails listing all names if it is absent. Each
     * call lays the list out again.
     */
    static View row(ViewGroup list, String name) {
        int i = names(list).indexOf(name);
        if (i < 0) {
            throw new AssertionError("no row " + name + " in " + names(list));
        }
        // Works because names walks the children in order, so name index equals child index.
        return list.getChildAt(i);
    }
}
