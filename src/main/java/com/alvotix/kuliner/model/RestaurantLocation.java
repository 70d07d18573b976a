/*
 * Gson model of the restaurant's position, with latitude and longitude as strings. It also holds
 * the account number and a fee read from biaya.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantLocation {
    /**
     * The JSON key is long, which is a Java keyword, so the field needs a different name.
     */
    @SerializedName("long")
    @Expose
    private String longitude;
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("no_rek_resto")
    @Expose
    private String accountNumber;
    @SerializedName("biaya")
    @Expose
    private String fee;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getFee() {
        return fee;
    }
}
