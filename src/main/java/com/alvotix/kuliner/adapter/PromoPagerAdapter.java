/*
 * Adapter that shows one pager page for each PromoMenu in the list. Each page is inflated from one
 * layout and loads the promo image from a remote folder by its file name. It shows the promo text,
 * and tapping the image opens the menu detail screen. The adapter adds pages to and removes them
 * from the pager container itself, and each page's view is also the key object the pager tracks.
 * No page state is saved or restored.
 */
package com.alvotix.kuliner.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvotix.kuliner.member.MenuDetailActivity;
import com.alvotix.kuliner.member.R;
import com.alvotix.kuliner.model.PromoMenu;

import java.util.ArrayList;

public class PromoPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * This is the caller's list, not a copy. getCount and every tap handler read it when they run.
     */
    private ArrayList<PromoMenu> items;
    private int layoutRes;

    public PromoPagerAdapter(Context context, ArrayList<PromoMenu> items) {
        this.context = context;
        this.items = items;
        layoutRes = R.layout.custom_layout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //* inflate the layout and init widgets
        View view = inflater.inflate(layoutRes, container, false);
        ImageView imgBanner = (ImageView) view.findViewById(R.id.imageCustom);
        TextView txtPromo = (TextView) view.findViewById(R.id.textPromo);

        // With no items the page is still added to the container, showing only the empty layout.
        if (items.size() > 0) {
            PromoMenu promoMenu = items.get(position);

            // fit() scales the image to the ImageView's size, so Picasso waits until the view has
            // been laid out before loading.
            Picasso.with(context).load("http://menu-server.example/Gambar/Menu/" + promoMenu.getImage()).fit().into(imgBanner);
            txtPromo.setText(promoMenu.getPromo());

            imgBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at tap time from the captured position, so it
                    // reflects the list as it is then.
                    PromoMenu pm = items.get(position);

                    Intent intent = new Intent(context, MenuDetailActivity.class);
                    // These extra keys are the names the detail screen reads the values under.
                    // Every value is passed as the model's raw string.
                    intent.putExtra("id_menu", pm.getMenuId());
                    intent.putExtra("nama", pm.getMenuName());
                    intent.putExtra("gambar", pm.getImage());
                    intent.putExtra("harga_asli", pm.getOriginalPrice());
                    intent.putExtra("harga_diskon", pm.getDiscountPrice());
                    intent.putExtra("ket", pm.getNotes());
                    context.startActivity(intent);
                }
            });
        }

        //* and add it to the view pager
        container.addView(view);
        // The returned view is the page key, which is why isViewFromObject compares with equals
        // and destroyItem casts it back to a View.
        return view;
    }


    /**
     * Together with saveState returning null, this means the adapter stores and restores nothing.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
