/*
 * RecyclerView holder for a row with a card and a native ad template; it starts loading one native
 * ad into the template as soon as the holder is created.
 */
package mcpe.box.maps.API;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.card.MaterialCardView;

import mcpe.box.maps.R;

public class HolderMediation extends RecyclerView.ViewHolder {
    public MaterialCardView itemCard;
    public TemplateView itemNative;

    public HolderMediation(@NonNull View itemView) {
        super(itemView);
        itemCard = itemView.findViewById(R.id.itemCard);
        itemNative = itemView.findViewById(R.id.itemNative);

        // The ad unit id comes from the ad_native string resource. The callback fills itemNative
        // when an ad arrives, and because this runs only in the constructor, a recycled holder
        // keeps its first ad.
        AdLoader adLoader = new AdLoader.Builder(itemView.getContext(), itemView.getContext().getResources().getString(R.string.ad_native))
                .forNativeAd(nativeAd -> itemNative.setNativeAd(nativeAd)).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
