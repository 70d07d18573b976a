/*
 * Shows menu entries with a name, a regular price and a discount price, reusing the category row
 * layout. getView reuses a recycled row and its MenuViewHolder, or inflates one and caches its
 * four views. It then sets italic fonts and compares the two price strings to decide whether the
 * discount line shows and the regular price is struck through. Finally it formats both prices and
 * loads the menu image through Picasso.
 */
package com.alvotix.kuliner.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvotix.kuliner.member.R;
import com.alvotix.kuliner.model.MenuEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Binds MenuEntry rows into item_list_category, the layout whose price view CategoryAdapter hides.
 */
public class MenuItemAdapter extends ArrayAdapter<MenuEntry> {
    Context context;
    int layoutResId;
    ArrayList<MenuEntry> items;

    public MenuItemAdapter(Context context, ArrayList<MenuEntry> objects) {
        super(context, R.layout.item_list_category, objects);
        this.context = context;
        layoutResId = R.layout.item_list_category;
        items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MenuViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);

            holder = new MenuViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.item_name);
            holder.priceView = (TextView) row.findViewById(R.id.item_price);
            holder.discountView = (TextView) row.findViewById(R.id.item_priceDiskon);
            holder.imageView = (ImageView) row.findViewById(R.id.item_image);

            row.setTag(holder);
        }
        else {
            holder = (MenuViewHolder) row.getTag();
        }

        // Set on every bind rather than left to the layout default, since CategoryAdapter sets
        // this same view to GONE in its rows.
        holder.priceView.setVisibility(View.VISIBLE);

        if (items.size() > 0) {
            holder.nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.ITALIC));
            holder.priceView.setTypeface(Typeface.create("sans-serif-medium", Typeface.ITALIC));
            holder.discountView.setTypeface(Typeface.create("sans-serif-medium", Typeface.ITALIC));

            MenuEntry item = items.get(position);

            holder.nameView.setText(item.getMenuName());

            // Equal price strings, compared ignoring case, mean no discount: the discount line is
            // hidden and any strike-through is cleared. Different strings count as a discount even
            // when they hold the same amount, as "15000" and "15000.0" do; the regular price is
            // then struck through and the discount line shown.
            if(item.getPrice().equalsIgnoreCase(item.getDiscountPrice())){
                holder.discountView.setVisibility(View.GONE);
                // recycled rows may still carry the strike-through from a discounted item
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else {
                holder.discountView.setVisibility(View.VISIBLE);
                // OR-ing the flag keeps the view's other paint flags intact.
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            holder.priceView.setText(formatPrice(item.getPrice()));
            // The discount price is formatted even when hidden, so it must also parse as a number.
            holder.discountView.setText(formatPrice(item.getDiscountPrice()));

            String imageUrl = "http://app.example/Gambar/Menu/" + item.getImage();
            Picasso.with(context)
                    .load(imageUrl)
                    .fit().into(holder.imageView);
        }

        return row;
    }

    /**
     * Parses and formats like the other adapters. Under a symbol-first currency pattern, "12500"
     * becomes "Rp 12.500". Fraction digits appear only when nonzero, up to the locale's maximum.
     */
    private String formatPrice(String priceString) {
        // format price
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance();
        formatter.setMinimumFractionDigits(0);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setCurrencySymbol("Rp ");
        symbols.setMonetaryDecimalSeparator(',');
        symbols.setGroupingSeparator('.');

        formatter.setDecimalFormatSymbols(symbols);

        Double price = Double.parseDouble(priceString);
        priceString = String.valueOf(formatter.format(price));
        return priceString;
    }

    private class MenuViewHolder {
        TextView nameView;
        TextView priceView;
        TextView discountView;
        ImageView imageView;
    }
}
