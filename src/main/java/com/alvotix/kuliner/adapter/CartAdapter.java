/*
 * Turns a list of CartItem objects into rows of the cart list. getView reuses a recycled row and
 * the CartViewHolder kept in its tag, or inflates item_list_cart and caches its four views once.
 * It then writes the item's name, formatted subtotal and quantity, and has Picasso load the item's
 * image file, named under the menu image path, into the row. getItem is routed through
 * getCartItem, so callers get a CartItem.
 */
package com.alvotix.kuliner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvotix.kuliner.member.R;
import com.alvotix.kuliner.model.CartItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CartAdapter extends ArrayAdapter {
    Context context;
    int layoutResId;
    ArrayList<CartItem> items;

    public CartAdapter(Context context, ArrayList<CartItem> objects) {
        super(context, R.layout.item_list_cart, objects);
        this.context = context;
        layoutResId = R.layout.item_list_cart;
        items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CartViewHolder holder = null;

        // A null convertView means no row is free for reuse. A new row is inflated and tagged with
        // its holder, so later calls skip the findViewById lookups.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);

            holder = new CartViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.item_cart_nama);
            holder.quantityView = (TextView) row.findViewById(R.id.item_cart_jumlah2);
            holder.subtotalView = (TextView) row.findViewById(R.id.item_cart_subtotal2);
            holder.imageView = (ImageView) row.findViewById(R.id.item_cart_gambar);

            row.setTag(holder);
        }
        else {
            holder = (CartViewHolder) row.getTag();
        }

        // With an empty list nothing is bound, and the row is returned as it is.
        if (items.size() > 0) {
            CartItem item = items.get(position);

            holder.nameView.setText(item.getMenuName());
            holder.subtotalView.setText(formatPrice(item.getSubTotal()));
            holder.quantityView.setText(item.getQuantity());

            String imageUrl = "http://app.example/Gambar/Menu/" + item.getImage();
            Picasso.with(context)
                    .load(imageUrl)
                    .fit().into(holder.imageView);
        }

        return row;
    }

    /**
     * Casts the base class's item to CartItem. getItem delegates here, so both return the same
     * object.
     */
    public CartItem getCartItem(int position){
        return (CartItem) super.getItem(position);
    }

    @Override
    public Object getItem(int position){
        return getCartItem(position);
    }

    /**
     * Parses the string as a double and formats it with the default locale's currency pattern,
     * overriding the symbols to "Rp ", '.' grouping and ',' decimals, with no forced fraction
     * digits. Under a symbol-first pattern, "15000" becomes "Rp 15.000". A null or non-numeric
     * string makes Double.parseDouble throw.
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

    private class CartViewHolder {
        TextView nameView;
        TextView quantityView;
        TextView subtotalView;
        ImageView imageView;
    }
}
