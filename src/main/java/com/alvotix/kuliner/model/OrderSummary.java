/*
 * Read-only Gson model of one order's summary: order id, date, shipping cost, total, status, a
 * note and the account number under no_rek_resto. It is the element type of the ket list in
 * OrderListResponse, and every value is kept as the raw string.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSummary {
    @SerializedName("ket")
    @Expose
    private String notes;
    /**
     * This is the same no_rek_resto key that RestaurantContact and RestaurantLocation read.
     */
    @SerializedName("no_rek_resto")
    @Expose
    private String accountNumber;
    @SerializedName("id_order")
    @Expose
    private String orderId;
    @SerializedName("tgl_order")
    @Expose
    private String orderDate;
    @SerializedName("ongkir")
    @Expose
    private String shippingCost;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("status")
    @Expose
    private String status;

    public String getNotes() {
        return notes;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public String getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }
}
