/*
 * Shows categories as a grid of cards with translated names and icons, and tracks the selected
 * category in selectedCategoryId. Binding colours the matching card, chooses the name by the
 * locale read at construction with English as the fallback, and, after the first layout pass,
 * narrows the name's width when it wraps onto two lines. Icons come from bundled drawables for
 * three reserved ids and from Glide for the rest. A tap stores the row's id, reports it through
 * SelectCategoryInterface and rebinds every row; an id set from outside through
 * setSelectedCategoryId only shows once the caller notifies the adapter.
 */
package mcpe.box.maps.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import mcpe.box.maps.API.GlideApp;
import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.Interfaces.SelectCategoryInterface;
import mcpe.box.maps.R;

/**
 * Adapter for the category grid of CategoriesActivity; it keeps its own selected id, so the
 * highlight changes without the caller having to rebind anything.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * before the grid reflects it.
     */
    private final List<Category> states;
    /**
     * Device locale captured at construction; a later language change is not seen by this adapter.
     */
    Locale current;
    private final LayoutInflater inflater;
    /**
     * Compared with each row's catid while binding; a null value highlights no card.
     * Package-private and written both by the setter and by the row click handler.
     */
    String selectedCategoryId;
    /**
     * Receives the catid of each tapped row; it is called on every tap, including a tap on the
     * card that is already selected.
     */
    private SelectCategoryInterface selectCategoryInterface;

    /**
     * Only stores the id; cards already on screen keep their colours until the adapter is notified
     * and rebinds them.
     */
    public void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    // data is passed into the constructor
    public CategoryGridAdapter(Context context, List<Category> data, SelectCategoryInterface selectCategoryInterface, String selectedCategoryId) {
        this.states = data;
        this.selectedCategoryId = selectedCategoryId;
        this.selectCategoryInterface = selectCategoryInterface;
        this.inflater = LayoutInflater.from(context);
        current = inflater.getContext().getResources().getConfiguration().locale;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; passing parent
        // still applies the layout's own layout params.
        View view = inflater.inflate(R.layout.item_cat, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Category state = states.get(position);
        // getCatid() must not be null, since equals is called on it; a null selectedCategoryId
        // simply leaves every card in the default colour.
        if (state.getCatid().equals(selectedCategoryId)) {
            holder.cv.setCardBackgroundColor(Color.parseColor("#7AAF37"));
        } else {
            holder.cv.setCardBackgroundColor(Color.parseColor("#181818"));
        }
        // Set on every bind, so a recycled cell never shows more than two lines of name, whatever
        // its previous row set.
        holder.text.setMaxLines(2);

        // Each handled language code is tested in turn; a null translation for that code falls
        // back to getEn(), and any code not listed also shows English. For example, a French
        // device whose category has a null fr name shows the English name.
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

        // once the name wraps, fix the text width to the row width minus padding
        final DisplayMetrics displayMetrics = inflater.getContext().getResources().getDisplayMetrics();
        // A new listener is added on every bind and removed after the first layout pass, so
        // recycled rows do not collect listeners.
        holder.text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The row width is converted from pixels to dp, rounded, and then converted back
                // after subtracting the padding. For example, at density 2 a row 720 px wide gives
                // 360 dp; the padding is 16 dp, so 360-16=344, and 344*2=688 px.
                int deviceWidth = (int) ((holder.ll.getWidth() / displayMetrics.density) + 0.5f);
                int padding = 16;
                // Only wrapped text gets a fixed width; single-line names keep their layout width.
                if (holder.text.getLineCount() > 1) {
                    // The result is in pixels, the unit LayoutParams.width takes; adding 0.5f
                    // before the int cast rounds to the nearest pixel instead of truncating.
                    int lastWidth = (int) (((deviceWidth - padding) * displayMetrics.density) + 0.5f);
                    // Writes into the view's existing params object, and requestLayout makes the
                    // next layout pass measure the name at this width.
                    holder.text.getLayoutParams().width = lastWidth;
                    holder.text.requestLayout();
                }
                // Removed after the first pass, so the resize runs once per bind and does not loop
                // on the requestLayout above.
                holder.text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // These reserved catids are pseudo-categories with bundled icons; every other id loads its
        // image from state.getImg(). A recycled holder may have hidden the image for a failed load.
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


        // Replaced on each bind with one that captures this row's state, so a tap acts on the
        // category bound to that cell without looking up a position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifyDataSetChanged so the rebinding cells compare against the
                // new id; the callback runs in between and sees the adapter already updated.
                selectedCategoryId = state.getCatid();
                selectCategoryInterface.select(state.getCatid());
                // Rebinds every visible cell, which both lights the tapped card and clears the one
                // that was selected before.
                notifyDataSetChanged();
            }
        });


    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reads the list's current size on each call, so items added to the shared list show up
        // once the adapter has been notified.
        return states.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        CardView cv;
        /**
         * Container whose width the layout listener reads to size a wrapped name.
         */
        LinearLayout ll;
        ImageView imgCat;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_name);
            cv = itemView.findViewById(R.id.cv_bg);
            imgCat = itemView.findViewById(R.id.iv_cat_img);
            // Looked up once per holder; binding reuses these references instead of searching the
            // view tree each time.
            ll = itemView.findViewById(R.id.ll_l);

        }
    }




}
