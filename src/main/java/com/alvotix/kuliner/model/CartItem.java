/*
 * Read-only Gson model of one cart line, holding the menu name, quantity, subtotal, menu id and
 * image name. Quantity and subtotal stay strings as received. There are no setters, so values come
 * only from parsing JSON.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartItem {
    @SerializedName("menu")
    @Expose
    private String menuName;
    @SerializedName("qty")
    @Expose
    private String quantity;
    @SerializedName("sub_total")
    @Expose
    private String subTotal;
    @SerializedName("id_menu")
    @Expose
    private String menuId;
    @SerializedName("gambar")
    @Expose
    private String image;

    public String getMenuName() {
        return menuName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getImage() {
        return image;
    }
}
