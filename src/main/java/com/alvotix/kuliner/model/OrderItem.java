/*
 * Read-only Gson model of one order row: id, order date, total, status and shipping cost, from the
 * keys id_order, tgl_order, total, status and ongkir. Dates and amounts stay unparsed strings.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem {
    @SerializedName("id_order")
    @Expose
    private String idOrder;
    @SerializedName("tgl_order")
    @Expose
    private String tglOrder;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("ongkir")
    @Expose
    private String ongkir;

    public String getIdOrder() {
        return idOrder;
    }

    public String getTglOrder() {
        return tglOrder;
    }

    public String getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getOngkir() {
        return ongkir;
    }
}
