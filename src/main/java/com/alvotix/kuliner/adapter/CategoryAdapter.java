/*
 * Fills rows of a category list from Category objects, using item_list_category. getView reuses
 * the recycled row and its CategoryViewHolder, or inflates and tags a new one. It hides the price
 * view that this layout also carries, then shows the category name in bold upper case and loads
 * the category image through Picasso.
 */
package com.alvotix.kuliner.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvotix.kuliner.member.R;
import com.alvotix.kuliner.model.Category;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Category> {
    Context context;
    int layoutResId;
    ArrayList<Category> items;

    public CategoryAdapter(Context context, ArrayList<Category> objects) {
        super(context, R.layout.item_list_category, objects);
        this.context = context;
        layoutResId = R.layout.item_list_category;
        items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);

            holder = new CategoryViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.item_name);
            holder.priceView = (TextView) row.findViewById(R.id.item_price);
            holder.imageView = (ImageView) row.findViewById(R.id.item_image);

            row.setTag(holder);
        }
        else {
            holder = (CategoryViewHolder) row.getTag();
        }

        // Hidden on every call, not only on inflate, because the layout's price field has no use
        // for categories. MenuItemAdapter shows the same view in its own rows.
        holder.priceView.setVisibility(View.GONE);

        if (items.size() > 0) {
            Category item = items.get(position);

            // getCategory() must not return null here. toUpperCase uses the default locale.
            holder.nameView.setText(item.getCategory().toUpperCase());
            holder.nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));

            // Category images come from one path level above the menu images that the other
            // adapters load.
            String imageUrl = "http://app.example/Gambar/" + item.getGambarCat();
            Picasso.with(context)
                    .load(imageUrl)
                    .fit().into(holder.imageView);
        }

        return row;
    }

    private class CategoryViewHolder {
        TextView nameView;
        TextView priceView;
        ImageView imageView;
    }
}
