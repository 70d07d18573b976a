/*
 * Robolectric tests that pin down three display rules: how ConfirmationAdapter labels each order
 * status and adds shipping to the total, how MenuItemAdapter shows a discount, and how
 * ListViewHelper sizes a ListView to its rows. Test data is parsed from JSON with Gson, so the
 * keys in the strings must match the models' serialized names. Rows are read back through their
 * text views, with non-digits stripped from amounts so the checks ignore currency formatting.
 */
package com.alvotix.kuliner.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvotix.kuliner.member.R;
import com.alvotix.kuliner.model.MenuEntry;
import com.alvotix.kuliner.model.OrderItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The TypeToken keeps the element type that Gson needs to build a typed list.
     */
    private static <T> ArrayList<T> parse(String json, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmationRowsLabelEachStatusAndAddTheShippingToTheTotal() {
        // Builds five orders with status codes 0, 1, 2, 3 and 9. Each has a total of 50000 and a
        // shipping cost of the code followed by "000". For example, status 2 gives shipping 2000
        // and an expected total of 52000.
        StringBuilder json = new StringBuilder("[");
        for (String status : new String[] {"0", "1", "2", "3", "9"}) {
            json.append("{\"id_order\":\"ORD-").append(status).append("\",\"tgl_order\":\"2026-12-16\",\"total\":\"50000\",")
                    .append("\"status\":\"").append(status).append("\",\"ongkir\":\"").append(status).append("000\"},");
        }
        // Replacing ",]" drops the comma the loop leaves after the last object.
        ArrayList<OrderItem> items = parse(json.append("]").toString().replace(",]", "]"), new TypeToken<ArrayList<OrderItem>>() { });
        ConfirmationAdapter adapter = new ConfirmationAdapter(context, items);
        // The unknown code 9 is expected to get the same label as code 0.
        String[] labels = {"Order", "Tunggu", "Proses", "Selesai", "Order"};
        String[] totals = {"50000", "51000", "52000", "53000", "59000"};
        for (int i = 0; i < labels.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(labels[i], text(row, R.id.item_konf_status));
            assertEquals(totals[i], text(row, R.id.item_konf_total).replaceAll("[^0-9]", ""));
        }
        // The stored date must appear as day, short month name and year.
        assertEquals("16 Dec 2026", text(adapter.getView(0, null, null), R.id.item_konf_tanggal));
    }

    @Test
    public void menuRowsStrikeTheOldPriceOnlyBesideADiscount() {
        // The first entry has a lower discount price. The second has equal prices, which must
        // count as no discount.
        ArrayList<MenuEntry> items = parse("[{\"menu\":\"Jus Alpukat\",\"harga\":\"12000\",\"harga_diskon\":\"10000\"},"
                + "{\"menu\":\"Es Teh Manis\",\"harga\":\"5000\",\"harga_diskon\":\"5000\"}]", new TypeToken<ArrayList<MenuEntry>>() { });
        MenuItemAdapter adapter = new MenuItemAdapter(context, items);
        View row = adapter.getView(0, null, null);
        TextView price = (TextView) row.findViewById(R.id.item_price);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_priceDiskon).getVisibility());
        assertEquals("10000", text(row, R.id.item_priceDiskon).replaceAll("[^0-9]", ""));
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Passes the first row back in as convertView, so the adapter must reset the visibility
        // and the strike flag on a recycled row.
        adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.item_priceDiskon).getVisibility());
        assertFalse((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("5000", text(row, R.id.item_price).replaceAll("[^0-9]", ""));
    }

    @Test
    public void listHeightIsTheRowsPlusTheDividersBetweenThem() {
        ListView list = new ListView(context);
        // A list without an adapter is left alone and reported with false.
        assertFalse(ListViewHelper.setListViewHeightBasedOnChildren(list));
        // The list needs layout params for the helper to write a height into.
        list.setLayoutParams(new ListView.LayoutParams(100, 10));
        list.setDividerHeight(2);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 0, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View row = new View(getContext());
                row.setMinimumHeight(100);
                return row;
            }
        };
        list.setAdapter(adapter);
        assertTrue(ListViewHelper.setListViewHeightBasedOnChildren(list));
        // Three rows of 100 plus two dividers of 2 give 304: dividers are counted only between
        // rows.
        assertEquals(304, list.getLayoutParams().height);
        adapter.clear();
        ListViewHelper.setListViewHeightBasedOnChildren(list);
        // With no rows the height becomes 0 rather than keeping 304.
        assertEquals(0, list.getLayoutParams().height);
    }
}
