/*
 * Shows every category from the application object in a two-column grid and lets the user filter
 * it by typing. The search button swaps the header row for a search row, and the back-search
 * button swaps it back. The clear icon empties the field, which re-runs the filter. Each keystroke
 * builds a fresh adapter over the matching categories. Picking one stores its id in the
 * application object, posts an event on the default EventBus and closes the screen.
 */
package mcpe.box.maps.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.Adapters.CategoryGridAdapter;
import mcpe.box.maps.Interfaces.SelectCategoryInterface;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;

import org.greenrobot.eventbus.EventBus;

public class CategoriesActivity extends AppCompatActivity {
    CardView back, search;
    ImageView clear;
    EditText et;
    RelativeLayout rlSearch, rlHelp;
    CardView backSearch;
    RecyclerView rv_categories;
    SharedPreferences mPrefs;
    SelectCategoryInterface selectCategoryInterface;
    CategoryGridAdapter categoryGridAdapter;
    MyApp myApp;
    boolean isPremium;
    private static final String PREFS_NAME = "avbx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        myApp = (MyApp) getApplication();
        mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        isPremium = mPrefs.getBoolean("isPremium", false);
        back = findViewById(R.id.cv_back);
        search = findViewById(R.id.cv_search);
        clear = findViewById(R.id.iv_clear);
        et = findViewById(R.id.et_search);
        backSearch = findViewById(R.id.cv_back_search);
        rlHelp = findViewById(R.id.rl_help_header);
        rlSearch = findViewById(R.id.rl_search_help);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        backSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlSearch.setVisibility(View.GONE);
                rlHelp.setVisibility(View.VISIBLE);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlHelp.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.setText("");
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Matches on the English name only, as a case-insensitive substring. An empty
                // query matches every category, so clearing the field restores the full grid; for
                // example, typing "Adv" keeps a category named "Adventure".
                List<Category> newList = new ArrayList<>();
                for (int j = 0; j < myApp.getCategoryList().size(); j++) {

                    if (myApp.getCategoryList().get(j).getNames().getEn().toLowerCase().contains(s.toString().toLowerCase())) {
                        newList.add(myApp.getCategoryList().get(j));
                    }

                }
                // A new adapter is built on each keystroke instead of updating the old one. It
                // reads the selectCategoryInterface and rv_categories fields when it runs, so
                // assigning them further down in onCreate still works, because nothing inside
                // onCreate changes the text.
                categoryGridAdapter = new CategoryGridAdapter(CategoriesActivity.this, newList,
                        selectCategoryInterface, myApp.getCurrentCategoryId());
                rv_categories.setAdapter(categoryGridAdapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rv_categories = findViewById(R.id.rv_categories);
        rv_categories.setLayoutManager(new GridLayoutManager(this, 2));
        // One listener serves the full-list adapter and every filtered adapter, so a pick behaves
        // the same whether or not a search is active.
        selectCategoryInterface = new SelectCategoryInterface() {
            @Override
            public void select(String currentCategory) {
                // Clears the downloaded flag before switching the current category id. It then
                // notifies EventBus subscribers to String events and finishes, which returns to
                // the previous screen in the back stack.
                myApp.setDownloaded(false);
                myApp.setCurrentCategoryId(currentCategory);
                EventBus.getDefault().post("Hello from SecondActivity!");
                finish();
            }
        };
        categoryGridAdapter = new CategoryGridAdapter(CategoriesActivity.this, myApp.getCategoryList(),
                selectCategoryInterface, myApp.getCurrentCategoryId());
        rv_categories.setAdapter(categoryGridAdapter);

    }
}
