/*
 * Lists help entries from the application object in a vertical list and filters them by name as
 * the user types. The list holds Helps objects, each grouping one entry list per language.
 * Filtering uses only the first Helps element: it keeps, in every language, the entries whose name
 * contains the query, and wraps the results in one new Helps shown by a new adapter. Header
 * buttons toggle between the title row and the search row. Every button, and the adapter's
 * hiddenView callback, first calls clickToShowInter inherited from ShowInterActivity. getHelp runs
 * last in onCreate, once all listeners exist, and loads the list the filter reads.
 */
package mcpe.box.maps.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mcpe.box.maps.API.Response.Ar;
import mcpe.box.maps.API.Response.Bn;
import mcpe.box.maps.API.Response.De;
import mcpe.box.maps.API.Response.En;
import mcpe.box.maps.API.Response.Es;
import mcpe.box.maps.API.Response.Fr;
import mcpe.box.maps.API.Response.Helps;
import mcpe.box.maps.API.Response.Hi;
import mcpe.box.maps.API.Response.Id;
import mcpe.box.maps.API.Response.Ja;
import mcpe.box.maps.API.Response.Ko;
import mcpe.box.maps.API.Response.Pt;
import mcpe.box.maps.API.Response.Ru;
import mcpe.box.maps.API.Response.Tr;
import mcpe.box.maps.API.Response.Zh;
import mcpe.box.maps.Adapters.HelpsAdapter;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;
import mcpe.box.maps.ShowInterActivity;

public class HelpsActivity extends ShowInterActivity implements HelpsAdapter.HelpsAdapterListener {
    RecyclerView rv_helps;
    CardView back, search;
    ImageView clear;
    EditText et;
    RelativeLayout rlSearch, rlHelp;
    CardView backSearch;
    /**
     * Starts as an empty list until getHelp replaces it with the application's list. The filter
     * reads whichever list this field holds at the moment of each keystroke.
     */
    List<Helps> helpsList = new ArrayList<>();
    HelpsAdapter helpsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helps);
        rv_helps = findViewById(R.id.rv_helps);
        back = findViewById(R.id.cv_back);
        search = findViewById(R.id.cv_search);
        clear = findViewById(R.id.iv_clear);
        et = findViewById(R.id.et_search);
        backSearch = findViewById(R.id.cv_back_search);
        rlHelp = findViewById(R.id.rl_help_header);
        rlSearch = findViewById(R.id.rl_search_help);
        rv_helps.setLayoutManager(new LinearLayoutManager(HelpsActivity.this, RecyclerView.VERTICAL, false));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before onBackPressed, so it runs while this activity is still the active
                // one.
                clickToShowInter();
                onBackPressed();

            }
        });
        backSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickToShowInter();
                rlSearch.setVisibility(View.GONE);
                rlHelp.setVisibility(View.VISIBLE);
                // Closing the search row also hides the soft keyboard, found through the search
                // field's window token. Otherwise the keyboard opened for typing would stay over
                // the list.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickToShowInter();
                rlHelp.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickToShowInter();
                // Setting empty text fires onTextChanged, and an empty query matches every entry,
                // so the list shows all entries again.
                et.setText("");
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Holds one result list per language; each loop below fills one of them from the
                // matching list of the first Helps element.
                List<En> englishHelpNewList = new ArrayList<>();
                List<De> germanHelpNewList = new ArrayList<>();
                List<Ru> russianHelpList = new ArrayList<>();
                List<Es> spanishHelpList = new ArrayList<>();
                List<Id> indonesianHelpList = new ArrayList<>();
                List<Fr> frenchHelpList = new ArrayList<>();
                List<Pt> portugueseHelpList = new ArrayList<>();
                List<Tr> turkishHelpList = new ArrayList<>();
                List<Hi> hindiHelpList = new ArrayList<>();
                List<Ko> koreanHelpList = new ArrayList<>();
                List<Zh> chineseHelpList = new ArrayList<>();
                List<Ja> japaneseHelpList = new ArrayList<>();
                List<Bn> bengaliHelpList = new ArrayList<>();
                List<Ar> arabicHelpList = new ArrayList<>();
                List<Helps> newList = new ArrayList<>();
                // With no help data loaded, the keystroke is ignored and the current adapter
                // stays. Only index 0 is filtered, so any further Helps elements drop out of the
                // results.
                if (helpsList != null && helpsList.size() > 0) {
                    for (int j = 0; j < helpsList.get(0).getEn().size(); j++) {
                        // Matches the entry name as a case-insensitive substring, lowercased in
                        // the default locale; for example, the query "BUILD" keeps an entry named
                        // "How to build". Each of the fourteen loops repeats this test for its own
                        // language.
                        if (helpsList.get(0).getEn().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            englishHelpNewList.add(helpsList.get(0).getEn().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getDe().size(); j++) {
                        if (helpsList.get(0).getDe().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            germanHelpNewList.add(helpsList.get(0).getDe().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getRu().size(); j++) {
                        if (helpsList.get(0).getRu().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            russianHelpList.add(helpsList.get(0).getRu().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getEs().size(); j++) {
                        if (helpsList.get(0).getEs().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            spanishHelpList.add(helpsList.get(0).getEs().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getId().size(); j++) {
                        if (helpsList.get(0).getId().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            indonesianHelpList.add(helpsList.get(0).getId().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getFr().size(); j++) {
                        if (helpsList.get(0).getFr().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            frenchHelpList.add(helpsList.get(0).getFr().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getPt().size(); j++) {
                        if (helpsList.get(0).getPt().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            portugueseHelpList.add(helpsList.get(0).getPt().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getTr().size(); j++) {
                        if (helpsList.get(0).getTr().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            turkishHelpList.add(helpsList.get(0).getTr().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getHi().size(); j++) {
                        if (helpsList.get(0).getHi().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            hindiHelpList.add(helpsList.get(0).getHi().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getKo().size(); j++) {
                        if (helpsList.get(0).getKo().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            koreanHelpList.add(helpsList.get(0).getKo().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getZh().size(); j++) {
                        if (helpsList.get(0).getZh().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            chineseHelpList.add(helpsList.get(0).getZh().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getJa().size(); j++) {
                        if (helpsList.get(0).getJa().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            japaneseHelpList.add(helpsList.get(0).getJa().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getBn().size(); j++) {
                        if (helpsList.get(0).getBn().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            bengaliHelpList.add(helpsList.get(0).getBn().get(j));
                        }
                    }
                    for (int j = 0; j < helpsList.get(0).getAr().size(); j++) {
                        if (helpsList.get(0).getAr().get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            arabicHelpList.add(helpsList.get(0).getAr().get(j));
                        }
                    }
                    // Arguments go in the order en, ru, de, es, id, fr, pt, tr, hi, ko, zh, ja,
                    // bn, ar, which differs from the loop order above. Any edit must keep this
                    // sequence matched to the Helps constructor's parameters.
                    newList.add(new Helps(englishHelpNewList, russianHelpList, germanHelpNewList,
                            spanishHelpList, indonesianHelpList, frenchHelpList, portugueseHelpList,
                            turkishHelpList, hindiHelpList, koreanHelpList, chineseHelpList,
                            japaneseHelpList, bengaliHelpList, arabicHelpList));
                    // A fresh adapter replaces the one from getHelp on each keystroke. The
                    // helpsAdapter field still points to the original, unfiltered adapter.
                    HelpsAdapter adapter = new HelpsAdapter(HelpsActivity.this, newList, HelpsActivity.this);
                    rv_helps.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        getHelp();
    }

    void getHelp() {

        // Takes the list straight from the application object. The filter reads this field, and
        // the first adapter is handed this same reference.
        helpsList = ((MyApp) getApplication()).getHelpsList();


        // On the first call this builds and attaches the adapter. On any later call it only tells
        // the existing adapter to redraw, without handing it the newly fetched list.
        if (helpsAdapter == null) {
            helpsAdapter = new HelpsAdapter(HelpsActivity.this, helpsList, HelpsActivity.this);
            rv_helps.setAdapter(helpsAdapter);
        } else {

            helpsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hiddenView() {
        clickToShowInter();
    }
}
