/*
 * Shows a list of categories as cards, each with a name in the device language and an icon, and
 * highlights the card whose catid matches the current category id held by the MyApp application
 * object. The locale is read once in a constructor, and onBindViewHolder uses it to pick a
 * translated name, falling back to the English name when that translation is null or the language
 * is not one of the handled codes. Icons come from bundled drawables for three reserved ids and
 * from Glide for every other id. Taps go from each ViewHolder to a static CategoryClickListener
 * set by the four-argument constructor, so that one listener serves every instance of this
 * adapter.
 */
package mcpe.box.maps.Adapters;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import mcpe.box.maps.API.GlideApp;
import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * before RecyclerView reads the new size or rows.
     */
    private final List<Category> states;
    /**
     * Device locale captured at construction; a later language change does not reach rows bound by
     * this adapter until a new adapter is built.
     */
    Locale current;
    private final LayoutInflater inflater;
    Application application;
    /**
     * Same object as application, cast to MyApp so binding can read the current category id; the
     * cast throws ClassCastException if the application is not a MyApp.
     */
    MyApp myApp;
    /**
     * Static, so it belongs to the class rather than one adapter: each four-argument construction
     * replaces it for all holders, and the two-argument constructor leaves whatever value was set
     * before.
     */
    private static CategoryClickListener clickListener;


    // data is passed into the constructor
    public CategoriesAdapter(Context context, List<Category> data, Application application, CategoryClickListener clickListener) {
        this.states = data;
        this.application = application;
        CategoriesAdapter.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
        // The inflater was built from the passed context, so that context's configuration decides
        // which language the rows show.
        current = inflater.getContext().getResources().getConfiguration().locale;
        myApp = (MyApp) application;
    }

    // data is passed into the constructor
    public CategoriesAdapter(Context context, List<Category> data) {
        this.states = data;
        this.inflater = LayoutInflater.from(context);
        // The application is derived from the context here, so both constructors end with a usable
        // myApp; this one does not touch clickListener.
        this.application = (Application) context.getApplicationContext();
        current = inflater.getContext().getResources().getConfiguration().locale;
        myApp = (MyApp) application;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own layout params take effect.
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Category state = states.get(position);
        // getCatid() must not be null, since equals is called on it; if the app's current id is
        // null, no row matches and every card gets the default colour.
        if (state.getCatid().equals(myApp.getCurrentCategoryId())) {
            holder.cv.setCardBackgroundColor(Color.parseColor("#7AAF37"));
        } else {
            holder.cv.setCardBackgroundColor(Color.parseColor("#181818"));
        }

        // Each handled language code is tested in turn; a null translation for that code falls
        // back to getEn(), and any code not listed also shows English. For example, a device in
        // German whose category has a null de name shows the English name.
        if (current.getLanguage().equals("en")) {
            holder.text.setText(state.getNames().getEn());
        } else {
            if (current.getLanguage().equals("ru")) {

                if (state.getNames().getRu() != null) {
                    holder.text.setText(state.getNames().getRu());
                } else {
                    holder.text.setText(state.getNames().getEn());
                }

            } else {
                if (current.getLanguage().equals("de")) {

                    if (state.getNames().getDe() != null) {
                        holder.text.setText(state.getNames().getDe());
                    } else {
                        holder.text.setText(state.getNames().getEn());
                    }

                } else {
                    if (current.getLanguage().equals("es")) {
                        if (state.getNames().getEs() != null) {
                            holder.text.setText(state.getNames().getEs());
                        } else {
                            holder.text.setText(state.getNames().getEn());
                        }
                    } else {
                        // Java's Locale reports Indonesian with the legacy code "in", so this
                        // branch matches Indonesian devices and reads the Id name.
                        if (current.getLanguage().equals("in")) {

                            if (state.getNames().getId() != null) {
                                holder.text.setText(state.getNames().getId());
                            } else {
                                holder.text.setText(state.getNames().getEn());
                            }

                        } else {
                            if (current.getLanguage().equals("fr")) {

                                if (state.getNames().getFr() != null) {
                                    holder.text.setText(state.getNames().getFr());
                                } else {
                                    holder.text.setText(state.getNames().getEn());
                                }

                            } else {
                                if (current.getLanguage().equals("pt")) {

                                    if (state.getNames().getPt() != null) {
                                        holder.text.setText(state.getNames().getPt());
                                    } else {
                                        holder.text.setText(state.getNames().getEn());
                                    }

                                } else {
                                    if (current.getLanguage().equals("tr")) {

                                        if (state.getNames().getTr() != null) {
                                            holder.text.setText(state.getNames().getTr());
                                        } else {
                                            holder.text.setText(state.getNames().getEn());
                                        }

                                    } else {
                                        if (current.getLanguage().equals("hi")) {

                                            if (state.getNames().getHi() != null) {
                                                holder.text.setText(state.getNames().getHi());
                                            } else {
                                                holder.text.setText(state.getNames().getEn());
                                            }

                                        } else {
                                            if (current.getLanguage().equals("ko")) {

                                                if (state.getNames().getKo() != null) {
                                                    holder.text.setText(state.getNames().getKo());
                                                } else {
                                                    holder.text.setText(state.getNames().getEn());
                                                }

                                            } else {
                                                if (current.getLanguage().equals("zh")) {

                                                    if (state.getNames().getZh() != null) {
                                                        holder.text.setText(state.getNames().getZh());
                                                    } else {
                                                        holder.text.setText(state.getNames().getEn());
                                                    }

                                                } else {
                                                    if (current.getLanguage().equals("ja")) {

                                                        if (state.getNames().getJa() != null) {
                                                            holder.text.setText(state.getNames().getJa());
                                                        } else {
                                                            holder.text.setText(state.getNames().getEn());
                                                        }

                                                    } else {
                                                        if (current.getLanguage().equals("bn")) {
                                                            if (state.getNames().getBn() != null) {
                                                                holder.text.setText(state.getNames().getBn());
                                                            } else {
                                                                holder.text.setText(state.getNames().getEn());
                                                            }
                                                        } else {
                                                            if (current.getLanguage().equals("ar")) {
                                                                if (state.getNames().getAr() != null) {
                                                                    holder.text.setText(state.getNames().getAr());
                                                                } else {
                                                                    holder.text.setText(state.getNames().getEn());
                                                                }
                                                            } else {
                                                                holder.text.setText(state.getNames().getEn());
                                                            }

                                                        }
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // The reserved ids get bundled drawables; all others are loaded by Glide from the
        // category's image URL. A recycled holder may have hidden the image for a failed load.
        holder.imgCat.setVisibility(View.VISIBLE);
        if (state.getCatid().equals("allMaps")) {

            holder.imgCat.setImageDrawable(inflater.getContext().getResources().getDrawable(
                    R.drawable.nav_all));

        } else {
            if (state.getCatid().equals("favMaps")) {

                holder.imgCat.setImageDrawable(inflater.getContext().getResources().getDrawable(
                        R.drawable.heart));

            } else {
                if (state.getCatid().equals("newMaps")) {

                    holder.imgCat.setImageDrawable(inflater.getContext().getResources().getDrawable(
                            R.drawable.nnn));

                } else {
                    // Only exceptions thrown while starting the Glide request reach this catch;
                    // the image then stays hidden until the next bind of this holder resets it to
                    // visible.
                    try {
                        GlideApp.with(inflater.getContext())
                                .load(state.getImg())
                                .into(holder.imgCat);
                    } catch (Exception ex) {
                        holder.imgCat.setVisibility(View.GONE);
                    }
                }
            }
        }





    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reads the list's current size on each call, so items added to the shared list show up
        // once the adapter has been notified.
        return states.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text;
        CardView cv;
        ImageView imgCat;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_name);
            cv = itemView.findViewById(R.id.cv_bg);
            imgCat = itemView.findViewById(R.id.iv_cat_img);
            // The holder itself is the row's click listener, set once when the holder is created
            // rather than on every bind.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Read at click time, so it reflects moves since binding; RecyclerView returns
            // NO_POSITION (-1) when the holder has no current position, and the value is passed on
            // unchanged. A four-argument constructor must have run before any click, because the
            // static listener is otherwise null.
            int position = getAdapterPosition();
            clickListener.onCategoryClick(position);
        }
    }



    /**
     * Callback for a tapped row; the position indexes the list that was handed to the adapter's
     * constructor.
     */
    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }
}
