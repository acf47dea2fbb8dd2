/*
 * Binds a mixed list of map entries and ad placeholders to a RecyclerView, using one row layout
 * for each kind. Ad entries get a mediation holder and are left alone at bind time. Map rows show
 * a localized name and category, a "new" badge, download and like counts, file size and minimum
 * version. Liked state is read from the like list the caller supplies, and the set of new-map ids
 * is read once from the Room database when the adapter is built. Like taps go through the
 * LikeLogic callback, and row taps open ShowMapActivity with the map id.
 */
package mcpe.box.maps.Adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mcpe.box.maps.API.GlideApp;
import mcpe.box.maps.API.HolderMediation;
import mcpe.box.maps.API.ModelAd;
import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.API.Response.Map;
import mcpe.box.maps.Activities.ShowMapActivity;
import mcpe.box.maps.Interfaces.LikeLogic;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.Like;
import mcpe.box.maps.Room.NewMap;
import mcpe.box.maps.Room.NewMapDB;
import mcpe.box.maps.StEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows maps mixed with ad items (ModelAd) in a RecyclerView.
 */
public class MapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Callback that records likes and unlikes. This adapter only decides which of the two calls to
     * make.
     */
    LikeLogic likeLogic;
    private Context context;
    Activity activity;

    List<Like> likeList;
    List<Category> categoryList;
    ArrayList<Object> states=new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Locale is captured once in the constructor, so a language change needs a new adapter before
     * names switch language.
     */
    Locale current;
    Application application;
    MyApp myApp;
    int ITEMS_PER_AD=5;
    /**
     * One mebibyte (1,048,576 bytes), the divisor for the size label.
     */
    private static final long MEGABYTE = 1024L * 1024L;

    List<NewMap> newMapList =new ArrayList<>();
    /**
     * Ids of maps stored in the NewMap table, filled once in the constructor. A row shows its
     * "new" badge when its map id is in this list.
     */
    List<String> idsNew=new ArrayList<>();
    /**
     * Integer division rounds down, so 1,572,864 bytes gives 1 and anything under 1,048,576 bytes
     * gives 0.
     */
    public static long bytesToMeg(long bytes) {
        return bytes / MEGABYTE ;
    }

    NewMapDB newMapDB;



    /**
     * Keeps references to the caller's states, likes and categories rather than copies. Casting
     * application to MyApp assumes the app class is MyApp.
     */
    public MapsAdapter(Context context, ArrayList<Object> states, List<Like> likeList, LikeLogic likeLogic, List<Category> categoryList, Activity activity, Application application) {
        this.context = context;
        this.states = states;
        this.activity=activity;
        this.likeLogic=likeLogic;
        this.categoryList=categoryList;
        this.likeList = likeList;
        this.application=application;
        myApp=(MyApp) application;
        inflater = LayoutInflater.from(context);
        current = inflater.getContext().getResources().getConfiguration().locale;

        // Loads every stored new map through the DAO and copies only their ids into idsNew for
        // quick contains checks during binding.
        newMapDB=NewMapDB.getInstance(inflater.getContext());
        newMapList = newMapDB.newMapDAO().getAllNewMaps();
        for (int i = 0; i < newMapList.size(); i++) {
            idsNew.add(newMapList.get(i).getMapId());
        }


    }
    /**
     * isLiked and getLike read this list. The like colour and count change only after a list
     * reflecting the toggle is set here.
     */
    public void setLikeList(List<Like> likeList){
        this.likeList=likeList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType for ModelAd entries. It gets the native-ad
        // layout, inflated with the Activity rather than the parent's context.
        if (viewType==0){
            View view=LayoutInflater.from(activity).inflate(R.layout.item_native,parent,false);
            return new HolderMediation(view);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map, parent, false);
        return new MapViewHolder(v);
    }



    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a ModelAd is treated as a map and later cast to Map in
        // onBindViewHolder.
        if (states.get(position) instanceof ModelAd) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Swaps the list reference without notifying. The caller must trigger a refresh.
     */
    public void setStates(ArrayList<Object> states){
        this.states=states;
    }
    /**
     * Empties and refills the list this adapter currently holds, then redraws every row.
     */
    public void updateMaps(ArrayList<Object> maps) {
        states.clear();
        states.addAll(maps);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // Ad rows fall through to the empty else branch, so this method sets nothing on them.
        if (!(states.get(position) instanceof ModelAd)) {
            final MapViewHolder mapViewHolder=(MapViewHolder) holder;
            final Map state =(Map) states.get(position);

            // English reads getEn() with no null check. Every other listed language falls back to
            // getEn() when its translation is null, and unlisted languages use English directly.
            if (current.getLanguage().equals("en")) {
                mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("ru")) {
                if (state.getNames().getRu() != null) mapViewHolder.text.setText(state.getNames().getRu());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("de")) {
                if (state.getNames().getDe() != null) mapViewHolder.text.setText(state.getNames().getDe());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("es")) {
                if (state.getNames().getEs() != null) mapViewHolder.text.setText(state.getNames().getEs());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("in")) {
                // Locale reports Indonesian with the legacy code "in", and that code reads getId()
                // on the names object.
                if (state.getNames().getId() != null) mapViewHolder.text.setText(state.getNames().getId());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("fr")) {
                if (state.getNames().getFr() != null) mapViewHolder.text.setText(state.getNames().getFr());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("pt")) {
                if (state.getNames().getPt() != null) mapViewHolder.text.setText(state.getNames().getPt());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("tr")) {
                if (state.getNames().getTr() != null) mapViewHolder.text.setText(state.getNames().getTr());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("hi")) {
                if (state.getNames().getHi() != null) mapViewHolder.text.setText(state.getNames().getHi());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("ko")) {
                if (state.getNames().getKo() != null) mapViewHolder.text.setText(state.getNames().getKo());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("zh")) {
                if (state.getNames().getZh() != null) mapViewHolder.text.setText(state.getNames().getZh());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("ja")) {
                if (state.getNames().getJa() != null) mapViewHolder.text.setText(state.getNames().getJa());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("bn")) {
                if (state.getNames().getBn() != null) mapViewHolder.text.setText(state.getNames().getBn());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else if (current.getLanguage().equals("ar")) {
                if (state.getNames().getAr() != null) mapViewHolder.text.setText(state.getNames().getAr());
                else mapViewHolder.text.setText(state.getNames().getEn());
            } else {
           mapViewHolder.text.setText(state.getNames().getEn());
            }


            // The badge is shown or hidden on every bind because row views are recycled and may
            // still carry the previous map's state.
            if (idsNew.contains(state.getId())){
                mapViewHolder.newMap.setVisibility(View.VISIBLE);
            } else {
                mapViewHolder.newMap.setVisibility(View.GONE);
            }

            GlideApp.with(inflater.getContext()).load(state.getImg()).into(mapViewHolder.imageView);
            mapViewHolder.downloadCount.setText(state.getDownloads().toString());

            // The count shown for a liked map is the stored count plus one. For example,
            // getLikes() of 10 with a local like displays 11 on a red card, while an unliked map
            // shows the raw count on a black card.
            if (isLiked(state.getId())) {
                mapViewHolder.like.setCardBackgroundColor(Color.parseColor("#DC2525"));
                int like=state.getLikes();
                like++;
                mapViewHolder.likeCount.setText(like+"");}
            else {
                mapViewHolder.like.setCardBackgroundColor(Color.parseColor("#010101"));
                mapViewHolder.likeCount.setText(state.getLikes().toString());
            }

            // The listener captures this bind's state and position. Liked state is checked again
            // at click time, so the tap toggles whatever likeList says now.
            mapViewHolder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sticky event with code 5 is posted before every like toggle, and also
                    // before opening a map.
                    EventBus.getDefault().postSticky(new StEvent(5));

                    if (!isLiked(state.getId())){
                        likeLogic.setLike(state.getId());
                        notifyDataSetChanged();
                    }
                    else {
                        // getLike returns null when no Like matches. Here it is reached only after
                        // isLiked found a match.
                        likeLogic.setUnlike(getLike(state.getId()));
                        notifyDataSetChanged();
                        // In the favourites category an unliked map leaves the list, so the entry
                        // at the bound position is removed and its removal animated.
                        if (myApp.getCurrentCategoryId().equals("favMaps")){
                            states.remove(position);
                            notifyItemRemoved(position);
                        }
                    }
                }
            });



            /**
             * Here we have to get a category of item.
             */
            for (int i = 0; i < categoryList.size(); i++) {

                // The first category whose catid equals the map's category supplies the icon and
                // label, and the break stops the search there.
                if ((categoryList.get(i).getCatid()).equals(state.getCategory())) {
                    // If the image load throws, the category icon is hidden instead of the
                    // exception escaping the bind.
                    try {
                        GlideApp.with(inflater.getContext()).load(categoryList.get(i).getImg()).into(mapViewHolder.imgCat);
                    } catch (Exception e) {
                        mapViewHolder.imgCat.setVisibility(View.GONE);
                    }
                    if (current.getLanguage().equals("en")) {
                        mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("ru")) {
                        if (categoryList.get(i).getNames().getRu() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getRu());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("de")) {
                        if (categoryList.get(i).getNames().getDe() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getDe());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("es")) {
                        if (categoryList.get(i).getNames().getEs() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getEs());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("in")) {
                        if (categoryList.get(i).getNames().getId() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getId());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("fr")) {
                        if (categoryList.get(i).getNames().getFr() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getFr());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("pt")) {
                        if (categoryList.get(i).getNames().getPt() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getPt());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("tr")) {
                        if (categoryList.get(i).getNames().getTr() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getTr());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("hi")) {
                        if (categoryList.get(i).getNames().getHi() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getHi());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("ko")) {
                        if (categoryList.get(i).getNames().getKo() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getKo());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("zh")) {
                        if (categoryList.get(i).getNames().getZh() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getZh());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("ja")) {
                        if (categoryList.get(i).getNames().getJa() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getJa());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("bn")) {
                        if (categoryList.get(i).getNames().getBn() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getBn());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else if (current.getLanguage().equals("ar")) {
                        if (categoryList.get(i).getNames().getAr() != null)
                            mapViewHolder.cat.setText(categoryList.get(i).getNames().getAr());
                        else mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    } else {
                        mapViewHolder.cat.setText(categoryList.get(i).getNames().getEn());
                    }
                    break;
                }
            }

            // A row tap opens the map's detail screen, passing the map id under the "map_id"
            // extra.
            mapViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().postSticky(new StEvent(5));

                    Intent intent = new Intent(inflater.getContext(), ShowMapActivity.class);
                    intent.putExtra("map_id", state.getId());
                    inflater.getContext().startActivity(intent);
                }
            });
            mapViewHolder.ver.setText(state.getMinVersion());
            // For example, a fileSize of 5,767,168 bytes gives "5 mb".
            String size=bytesToMeg(state.getFileSize())+" mb" ;
            mapViewHolder.size.setText(size);

        } else {
        }
    }
    /**
     * Scans the whole list without breaking, so when several Likes share a map id the last one is
     * returned. Returns null when none match.
     */
    Like getLike(String id){
        Like like=null;
        for (int i = 0; i <likeList.size() ; i++) {
        if(likeList.get(i).getMapId().equals(id)){
            like=likeList.get(i);
        }

        }
        return like;
    }

    /**
     * Stops at the first Like whose map id matches. An empty list means nothing is liked.
     */
    boolean isLiked(String id){
        boolean liked=false;
        for (int i = 0; i <likeList.size() ; i++) {
            if(likeList.get(i).getMapId().equals(id)){
                liked=true;
                break;
            }
        }
        return liked;
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    @Override
    public long getItemId(int position) {
        // The adapter position itself is used as the id.
        return position;
    }


    /**
     * Looks up the item_map child views once per holder so binding only sets values.
     */
    public static class MapViewHolder extends RecyclerView.ViewHolder{
        TextView text, downloadCount,likeCount,size,ver,cat;
        ImageView imageView,ivl,imgCat;
        CardView like,newMap;

        MapViewHolder(View itemView) {
            super(itemView);
            text =  itemView.findViewById(R.id.tv_name_map);
            cat=itemView.findViewById(R.id.tv_cat);
            size=itemView.findViewById(R.id.tv_map_size);
            ver=itemView.findViewById(R.id.tv_minv);
            imageView =  itemView.findViewById(R.id.iv_image_map);
            like=itemView.findViewById(R.id.cv_like);
            newMap=itemView.findViewById(R.id.cv_new);
            downloadCount=itemView.findViewById(R.id.tv_download_count);
            likeCount=itemView.findViewById(R.id.tv_likes_count);
            ivl=itemView.findViewById(R.id.ivl);
            imgCat=itemView.findViewById(R.id.iv_cat_img);

        }
    }

    class MyAdViewHolder extends RecyclerView.ViewHolder {

        MyAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
