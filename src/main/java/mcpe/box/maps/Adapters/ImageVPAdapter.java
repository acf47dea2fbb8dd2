/*
 * For each page it inflates item_image, starts a Glide load of the image URL at that position into
 * the page's ImageView, and adds the page to the container. The page view itself serves as the
 * page key, and destroying a page removes that view.
 */
package mcpe.box.maps.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import mcpe.box.maps.API.GlideApp;
import mcpe.box.maps.R;

/**
 * ViewPager adapter showing the images of one map.
 */
public class ImageVPAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImages;

    public ImageVPAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        // The page count follows the list size; the list is read live, not copied.
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so that inflate returns the page view itself, which is added once
        // below and returned as its key.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_image, container, false);
        ImageView imageView = v.findViewById(R.id.iv1);
        // The load runs asynchronously, so the page appears before its image does.
        GlideApp.with(mContext).load(mImages.get(position)).into(imageView);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
