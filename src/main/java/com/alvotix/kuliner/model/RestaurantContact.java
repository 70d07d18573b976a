/*
 * Gson model of the restaurant's contact details: name, address, phone, account number, notes, and
 * handles for bbm, wa and line. Its fields carry no Expose annotation. This matters only if Gson
 * is built with excludeFieldsWithoutExposeAnnotation, in which case none of these fields would be
 * filled.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.SerializedName;

public class RestaurantContact {
    @SerializedName("alamat_resto")
    private String address;
    @SerializedName("bbm")
    private String bbm;
    @SerializedName("wa")
    private String whatsapp;
    @SerializedName("ket")
    private String notes;
    @SerializedName("line")
    private String line;
    @SerializedName("nama_resto")
    private String restaurantName;
    @SerializedName("no_rek_resto")
    private String accountNumber;
    @SerializedName("no_telp_resto")
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getBbm() {
        return bbm;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getNotes() {
        return notes;
    }

    public String getLine() { return line; }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getPhone() {
        return phone;
    }
}
