/*
 * Read-only Gson model of one promoted menu item, used by PromoPagerAdapter. Its image name is
 * appended to the server image folder, and promo becomes the page caption. The id, name, both
 * prices and notes go as extras to the detail screen when the banner is tapped.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoMenu {
    @SerializedName("id_menu")
    @Expose
    private String menuId;
    @SerializedName("gambar")
    @Expose
    private String image;
    @SerializedName("promo")
    @Expose
    private String promo;
    @SerializedName("menu")
    @Expose
    private String menuName;
    /**
     * This price is read from harga_asli, while MenuEntry reads its price from harga.
     */
    @SerializedName("harga_asli")
    @Expose
    private String originalPrice;
    @SerializedName("ket")
    @Expose
    private String notes;
    @SerializedName("harga_diskon")
    @Expose
    private String discountPrice;

    public String getMenuId() {
        return menuId;
    }

    public String getImage() {
        return image;
    }

    public String getPromo() {
        return promo;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getNotes() {
        return notes;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }
}
