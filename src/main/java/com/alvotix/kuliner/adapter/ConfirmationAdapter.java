/*
 * Lists orders in rows of item_list_konfirmasi. Each row shows the order id, the order date
 * reformatted, a label mapped from a status code, and the sum of getTotal() and getOngkir() as a
 * formatted price. getView reuses the recycled row and its ConfirmationViewHolder, or inflates a
 * new row and caches its four text views in the tag. getItem goes through getConfirmation, so
 * callers receive an OrderItem.
 */
package com.alvotix.kuliner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvotix.kuliner.member.R;
import com.alvotix.kuliner.model.OrderItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConfirmationAdapter extends ArrayAdapter {
    Context context;
    int layoutResId;
    ArrayList<OrderItem> items;

    public ConfirmationAdapter(Context context, ArrayList<OrderItem> objects) {
        super(context, R.layout.item_list_konfirmasi, objects);
        this.context = context;
        layoutResId = R.layout.item_list_konfirmasi;
        items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ConfirmationViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);

            holder = new ConfirmationViewHolder();
            holder.idView = (TextView) row.findViewById(R.id.item_konf_idpesanan);
            holder.dateView = (TextView) row.findViewById(R.id.item_konf_tanggal);
            holder.totalView = (TextView) row.findViewById(R.id.item_konf_total);
            holder.statusView = (TextView) row.findViewById(R.id.item_konf_status);

            row.setTag(holder);
        }
        else {
            holder = (ConfirmationViewHolder) row.getTag();
        }

        // An empty list leaves the row unbound.
        if (items.size() > 0) {
            OrderItem item = items.get(position);

            holder.idView.setText(item.getIdOrder());

            String tanggal = formatDate(item.getTglOrder());
            holder.dateView.setText(tanggal);

            String status = statusLabel(item.getStatus());
            holder.statusView.setText(status);

            // Both strings are parsed as int and added before formatting, so both must be
            // whole-number strings. For example, "25000" and "5000" give 30000, shown as "Rp
            // 30.000". A decimal or empty string throws NumberFormatException.
            Integer total = Integer.parseInt(item.getTotal());
            Integer ongkir = Integer.parseInt(item.getOngkir());
            Integer totalAkhir = total + ongkir;

            String totalString = String.valueOf(totalAkhir);

            holder.totalView.setText(formatPrice(totalString));
        }

        return row;
    }

    public OrderItem getConfirmation(int position){
        return (OrderItem) super.getItem(position);
    }

    @Override
    public Object getItem(int position){
        return getConfirmation(position);
    }

    /**
     * Maps the status codes "0" to "3" to labels. Any other code, like "0", gives "Order". A null
     * status throws NullPointerException from the string switch.
     */
    private String statusLabel(String status){
        String label = "";
        switch (status){
            case "0":
                label = "Order";
                break;
            case "1":
                label = "Tunggu";
                break;
            case "2":
                label = "Proses";
                break;
            case "3":
                label = "Selesai";
                break;
            default:
                label = "Order";
        }
        return label;
    }

    /**
     * Reparses a yyyy-MM-dd string into dd MMM yyyy, with month names taken from the default
     * locale. On a ParseException the stack trace is printed and an empty string is returned, so
     * the row shows a blank date. SimpleDateFormat is lenient by default, so out-of-range parts
     * roll over rather than fail.
     */
    private String formatDate(String dateString) {
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy");

        String strDate = "";
        try {
            strDate = sdfDestination.format(sdfSource.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Same currency formatting as the other adapters: the locale's currency pattern with "Rp ",
     * '.' grouping and ',' decimals. The string must parse as a double.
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

    private class ConfirmationViewHolder {
        TextView idView;
        TextView dateView;
        TextView totalView;
        TextView statusView;
    }
}
