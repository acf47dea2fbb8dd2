/*
 * Builds ViewPager pages for recommended maps using the same item_map layout as the list adapter.
 * The constructor pulls the ranked maps, the like callback, the categories and the current likes
 * from the listener once. Each page view is added to the container and returned as its own key,
 * which isViewFromObject matches by identity. A like tap adjusts the map's stored count, reloads
 * the likes from the listener and notifies. Because getItemPosition always reports POSITION_NONE,
 * every page is rebuilt and shows the new colour and count.
 */
package mcpe.box.maps.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import java.util.Locale;

import mcpe.box.maps.API.GlideApp;
import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.API.Response.Map;
import mcpe.box.maps.Activities.ShowMapActivity;
import mcpe.box.maps.Interfaces.LikeLogic;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.Like;

/**
 * ViewPager adapter showing recommended maps.
 */
public class RecomendVPAdapter extends PagerAdapter {

    private Context mContext;
    private List<Map> mRanks;
    private LikeLogic likeLogic;
    private Locale current;
    private RecomendVPAdapterListener listener;
    private List<Like> likeList;
    private List<Category> categoryList;


    /**
     * The listener must already return its ranks, like logic, categories and likes when the
     * adapter is built, since they are read here.
     */
    public RecomendVPAdapter(Context context, RecomendVPAdapterListener listener) {
        mContext = context;
        this.listener=listener;
        mRanks=listener.ranks();
        this.likeLogic=listener.likeLogic();
        current = context.getResources().getConfiguration().locale;
        categoryList=listener.categoryList();
        likeList=listener.getAllLikes();

    }

    @Override
    public int getCount() {
        return mRanks.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View  v = inflater.inflate(R.layout.item_map, container, false);

        final TextView text  = v.findViewById(R.id.tv_name_map);
        final TextView cat  = v.findViewById(R.id.tv_cat);
        final TextView size  = v.findViewById(R.id.tv_map_size);
        ImageView imageView  = v.findViewById(R.id.iv_image_map);
        CardView like=v.findViewById(R.id.cv_like);
        final TextView downloadCount=v.findViewById(R.id.tv_download_count);
     final    TextView likeCount=v.findViewById(R.id.tv_likes_count);
        ImageView imgCat=v.findViewById(R.id.iv_cat_img);

        // getValByLang picks the name for the locale's language code captured in the constructor.
        text.setText(mRanks.get(position).getNames().getValByLang(current.getLanguage()));
        size.setText(MapsAdapter.bytesToMeg(mRanks.get(position).getFileSize())+" mb");
        GlideApp.with(inflater.getContext()).load(mRanks.get(position).getImg()).into(imageView);
        downloadCount.setText(mRanks.get(position).getDownloads().toString());
        // Unlike the list adapter, the stored count is shown unchanged. Tapping like changes the
        // stored count itself.
        likeCount.setText(mRanks.get(position).getLikes().toString());
        if (isLiked(mRanks.get(position).getId())) like.setCardBackgroundColor(Color.parseColor("#DC2525"));
        else like.setCardBackgroundColor(Color.parseColor("#010101"));

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count starts from the text currently shown. For example, "7" on an
                // unliked map calls setLike and stores 8, and the rebuilt page then shows 8 on a
                // red card.
                int likes=Integer.parseInt(likeCount.getText().toString().trim());
                if (!isLiked(mRanks.get(position).getId())){
                    likeLogic.setLike(mRanks.get(position).getId());
                    likes++;
                }
                else {
                    likeLogic.setUnlike(getLike(mRanks.get(position).getId()));
                    likes--;
                }
                mRanks.get(position).setLikes(likes);
                // The likes are re-read from the listener so that isLiked on the rebuilt page sees
                // the toggle just made.
                likeList =listener.getAllLikes();
                notifyDataSetChanged();

            }
        });


        // Sets the English category label first. The next loop finds the same first match and
        // replaces it with the localized name and loads the icon.
        for (int i = 0; i <categoryList.size() ; i++) {

        if ((categoryList.get(i).getCatid()).equals(mRanks.get(position).getCategory())) {
            cat.setText(categoryList.get(i).getNames().getEn());
            break;
        }}
        for (int i = 0; i <categoryList.size() ; i++) {

            if ((categoryList.get(i).getCatid()).equals(mRanks.get(position).getCategory())) {
                // A failing icon load hides the category image instead of propagating.
                try {
                    GlideApp.with(inflater.getContext()).load(categoryList.get(i).getImg()).into(imgCat);
                }catch (Exception e){
                    imgCat.setVisibility(View.GONE);
                }

                cat.setText(categoryList.get(i).getNames().getValByLang(current.getLanguage()));
                break;
            }}

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(inflater.getContext(), ShowMapActivity.class);
                intent.putExtra("map_id", mRanks.get(position).getId());
                inflater.getContext().startActivity(intent);
            }
        });
        // The inflated view is both the displayed page and the key object returned to the pager.
        container.addView(v);
        return v;
    }
    /**
     * Returns the last Like whose map id matches, or null if there is none.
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the key for this position.
        container.removeView((LinearLayout)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages,
        // which is how like changes get redrawn.
        return POSITION_NONE;
    }

    /**
     * Supplies the data the adapter reads. getAllLikes is called at construction and again after
     * every like toggle.
     */
    public interface RecomendVPAdapterListener{
        List<Map> ranks();
        LikeLogic likeLogic();
        List<Category> categoryList();
        List<Like> getAllLikes();
    }

}
