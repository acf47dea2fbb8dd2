/*
 * Shows a list of expandable help entries, each a question with an answer that may carry an image.
 * The entries are taken from the first element of the given list, using the per-language sub-list
 * that matches the device language read once at construction. getItemCount and onBindViewHolder
 * walk the same language chain, so the row count and the rows bound come from one sub-list.
 * Binding fills the question, takes the first link found in the answer as an image source, shows
 * the answer without that link, and attaches a tap handler. The tap handler notifies the optional
 * listener and then toggles the hidden part of the card with an animated transition.
 */
package mcpe.box.maps.Adapters;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Locale;

import mcpe.box.maps.API.GlideApp;
import mcpe.box.maps.API.Response.Helps;
import mcpe.box.maps.LinkExtractor;
import mcpe.box.maps.R;

/**
 * Rows are indexed into one language's list inside states.get(0), not into states itself, so
 * adapter positions and states indices are unrelated.
 */
public class HelpsAdapter extends RecyclerView.Adapter<HelpsAdapter.ViewHolder> {

    /**
     * Built from the constructor's context; its context is reused later for Glide requests and to
     * read the locale.
     */
    private final LayoutInflater inflater;
    /**
     * Only element 0 is ever read; further elements have no effect on what is shown.
     */
    private final List<Helps>  states;
    /**
     * Captured once, so a language change made after construction is not picked up by this adapter
     * instance.
     */
    Locale current;
    /**
     * May be null; the tap handler checks for that before calling it.
     */
    private final HelpsAdapterListener listener;
    // data is passed into the constructor
    public HelpsAdapter(Context context, List<Helps> states, HelpsAdapterListener listener) {
        // The list is stored as given, so later changes to it by the caller show up here once the
        // adapter is notified.
        this.states = states;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Reads the locale from the inflater's context, which is the constructor's context, so it
        // matches that context's configuration.
        current = inflater.getContext().getResources().getConfiguration().locale;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // parent still lets the row's layout params resolve.
        View view = inflater.inflate(R.layout.item_help, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Always index 0, whatever the position; position is applied to the chosen language list
        // below instead.
        final Helps helps=states.get(0);
        // A recycled holder starts collapsed and without the image of the row it showed before.
        holder.hiddenView.setVisibility(View.GONE);
        // Keeps the arrow consistent with the collapsed state just set, since a recycled holder
        // may have been left expanded.
        holder.arrow.setImageResource(R.drawable.arrow_down);
        holder.helpIm.setVisibility(View.GONE);
       // Exact lower-case comparisons in a fixed order; the same order appears in getItemCount,
       // and a branch added here also needs one there, or positions can run past the list being
       // counted.
       if(current.getLanguage().equals("en")) {
           holder.question.setText(helps.getEn().get(position).getName());
           // Only the first extracted link is used as the image; any further links stay in the
           // answer text.
           List<String> links = LinkExtractor.pullLinks(helps.getEn().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   // If the link lacks either fragment, that replacement does nothing and the rest
                   // of the URL is kept unchanged.
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   // The Glide request is tied to the inflater's context, so its lifecycle follows
                   // that context rather than the row.
                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   // Any link that is not on Drive is handed to Glide exactly as extracted.
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               // The image view is shown only when a link exists; bind hid it above.
               holder.helpIm.setVisibility(View.VISIBLE);
               // The first link is removed from the displayed answer only, keeping the raw URL out
               // of the answer shown below the image; a later bind finds the same link again.
               holder.anser.setText(helps.getEn().get(position).getText().replace(links.get(0), ""));
           } else {
               // With no link, the answer is shown whole and the image view stays hidden from the
               // reset at the top of the bind.
               holder.anser.setText(helps.getEn().get(position).getText());
           }
       }else if(current.getLanguage().equals("ru")) {
           holder.question.setText(helps.getRu().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getRu().get(position).getText());
           if (links.size() > 0) {
               // Same Drive rewrite as above; the seven-line block repeats in every language
               // branch, so a change to it has to be made in each.
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               // String.replace removes every occurrence of the first link in the answer, not only
               // its first appearance.
               holder.anser.setText(helps.getRu().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getRu().get(position).getText());
           }
       }else if(current.getLanguage().equals("de")) {
           holder.question.setText(helps.getDe().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getDe().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getDe().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getDe().get(position).getText());
           }
       }else if(current.getLanguage().equals("es")) {
           holder.question.setText(helps.getEs().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getEs().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getEs().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getEs().get(position).getText());
           }
       }else if(current.getLanguage().equals("in")) {
           holder.question.setText(helps.getId().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getId().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               // The Id list supplies the answer text both for link extraction and for display, so
               // the two stay in step.
               holder.anser.setText(helps.getId().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getId().get(position).getText());
           }
       }else if(current.getLanguage().equals("fr")) {
           holder.question.setText(helps.getFr().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getFr().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getFr().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getFr().get(position).getText());
           }
       }else if(current.getLanguage().equals("pt")) {
           holder.question.setText(helps.getPt().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getPt().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getPt().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getPt().get(position).getText());
           }
       }else if(current.getLanguage().equals("tr")) {
           holder.question.setText(helps.getTr().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getTr().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getTr().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getTr().get(position).getText());
           }
       }else if(current.getLanguage().equals("hi")) {
           holder.question.setText(helps.getHi().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getHi().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getHi().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getHi().get(position).getText());
           }
       }else if(current.getLanguage().equals("ko")) {
           holder.question.setText(helps.getKo().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getKo().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getKo().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getKo().get(position).getText());
           }
       }else if(current.getLanguage().equals("zh")) {
           holder.question.setText(helps.getZh().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getZh().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getZh().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getZh().get(position).getText());
           }
       }else if(current.getLanguage().equals("ja")) {
           holder.question.setText(helps.getJa().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getJa().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getJa().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getJa().get(position).getText());
           }
       }else if(current.getLanguage().equals("bn")) {
           holder.question.setText(helps.getBn().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getBn().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getBn().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getBn().get(position).getText());
           }
       }else if(current.getLanguage().equals("ar")) {
           holder.question.setText(helps.getAr().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getAr().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getAr().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getAr().get(position).getText());
           }
       }else{
           holder.question.setText(helps.getEn().get(position).getName());
           List<String> links = LinkExtractor.pullLinks(helps.getEn().get(position).getText());
           if (links.size() > 0) {
               if (links.get(0).contains("drive.google.com")) {
                   String sub = links.get(0).replace("/file/d/", "/uc?export=view&id=")
                           .replace("/view?usp=sharing", "");

                   GlideApp.with(inflater.getContext())
                           .load(sub)
                           .into(holder.helpIm);
               } else {
                   GlideApp.with(inflater.getContext())
                           .load(links.get(0))
                           .into(holder.helpIm);

               }
               holder.helpIm.setVisibility(View.VISIBLE);
               holder.anser.setText(helps.getEn().get(position).getText().replace(links.get(0), ""));
           } else {
               holder.anser.setText(helps.getEn().get(position).getText());
           }
       }

        // Set on each bind so tapping link spans in the answer opens them; it also makes the text
        // view handle touch events itself.
        holder.anser.setMovementMethod(LinkMovementMethod.getInstance());
        // A new listener is attached on every bind and captures the holder, not the position, so
        // it acts on whichever row the holder currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback takes no arguments and fires on every tap, before the toggle,
                // whether the row is collapsing or expanding.
                if (listener != null) {
                    listener.hiddenView();
                }
                // The expanded state lives only in the view's visibility, with no per-item flag,
                // so an expanded row comes back collapsed after it is recycled and bound again.
                if (holder.hiddenView.getVisibility() == View.VISIBLE) {

                    // Must run before the visibility change so the transition records the card's
                    // starting layout and animates to the new one.
                    TransitionManager.beginDelayedTransition(holder.cardView,
                            new AutoTransition());
                    holder.hiddenView.setVisibility(View.GONE);
                    // Down arrow marks collapsed and up arrow marks expanded, the same pairing the
                    // bind reset uses.
                    holder.arrow.setImageResource(R.drawable.arrow_down);
                } else {

                    // Same transition setup for expanding; without it the card would jump to its
                    // new height.
                    TransitionManager.beginDelayedTransition(holder.cardView,
                            new AutoTransition());
                    holder.hiddenView.setVisibility(View.VISIBLE);
                    holder.arrow.setImageResource(R.drawable.arrow_up);
                }
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // If states is empty, get(0) throws and the catch reports zero rows, so onBindViewHolder
        // is never reached with an empty list.
        try {
            // Must stay in step with the chain in onBindViewHolder, since each row is read from
            // the list whose size is returned here.
            if (current.getLanguage().equals("en")) {
                return states.get(0).getEn().size();
            }else if (current.getLanguage().equals("ru")) {
                return states.get(0).getRu().size();
            }else if (current.getLanguage().equals("de")) {
                return states.get(0).getDe().size();
            }else if (current.getLanguage().equals("es")) {
                return states.get(0).getEs().size();
            }else if (current.getLanguage().equals("in")) {
                // "in" is counted from getId, the same list the matching bind branch reads.
                return states.get(0).getId().size();
            }else if (current.getLanguage().equals("fr")) {
                return states.get(0).getFr().size();
            }else if (current.getLanguage().equals("pt")) {
                return states.get(0).getPt().size();
            }else if (current.getLanguage().equals("tr")) {
                return states.get(0).getTr().size();
            }else if (current.getLanguage().equals("hi")) {
                return states.get(0).getHi().size();
            }else if (current.getLanguage().equals("ko")) {
                return states.get(0).getKo().size();
            }else if (current.getLanguage().equals("zh")) {
                return states.get(0).getZh().size();
            }else if (current.getLanguage().equals("ja")) {
                return states.get(0).getJa().size();
            }else if (current.getLanguage().equals("bn")) {
                return states.get(0).getBn().size();
            }else if (current.getLanguage().equals("ar")) {
                return states.get(0).getAr().size();
            }else{

                // Default for unlisted languages, matching the English fallback used when binding.
                return states.get(0).getEn().size();
            }
        }catch (IndexOutOfBoundsException e){
            return  0;
        }


    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        TextView anser;
        CardView cardView;
        ImageView arrow;
        /**
         * Container collapsed to GONE on every bind and toggled by the tap handler.
         */
        LinearLayout hiddenView;
        /**
         * Hidden on every bind and made visible only when the answer contains a link to load.
         */
        RoundedImageView helpIm;

        /**
         * All ids are looked up in the item_help layout inflated in onCreateViewHolder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.tv_question);
            anser = itemView.findViewById(R.id.tv_answer);
            cardView = itemView.findViewById(R.id.base_cardview);
            arrow = itemView.findViewById(R.id.arrow_button);
            hiddenView = itemView.findViewById(R.id.hidden_view);
            helpIm = itemView.findViewById(R.id.iv_help);
        }
    }

    // Item Click Listener
    public interface HelpsAdapterListener {
        /**
         * Called with no arguments on every row tap, before the row expands or collapses.
         */
        void hiddenView();
    }

}
