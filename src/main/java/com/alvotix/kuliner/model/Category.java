/*
 * Read-only Gson model of one category, holding its id, name and image name from the keys
 * id_category, category and gambar_cat. All three are kept as strings.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id_category")
    @Expose
    private String idCategory;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("gambar_cat")
    @Expose
    private String gambarCat;

    public String getIdCategory() {
        return idCategory;
    }

    public String getCategory() {
        return category;
    }

    public String getGambarCat() {
        return gambarCat;
    }
}
