/*
 * Read-only Gson model of one menu item: id, image file name, name, price, discount price, notes
 * and two separate status fields. Prices stay strings, so any arithmetic needs them parsed first.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuEntry {
    @SerializedName("id_menu")
    @Expose
    private String menuId;
    @SerializedName("gambar")
    @Expose
    private String image;
    @SerializedName("menu")
    @Expose
    private String menuName;
    @SerializedName("harga")
    @Expose
    private String price;
    @SerializedName("harga_diskon")
    @Expose
    private String discountPrice;
    @SerializedName("ket")
    @Expose
    private String notes;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This field is bound to the key statue and is separate from status. The two are filled
     * independently, and either stays null when its key is absent.
     */
    @SerializedName("statue")
    @Expose
    private String statue;

    public String getStatue() {
        return statue;
    }

    public String getStatus() {
        return status;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getImage() {
        return image;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getPrice() {
        return price;
    }

    public String getNotes() {
        return notes;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }
}
