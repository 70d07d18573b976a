/*
 * Gson envelope for an order reply: a status string, the cart lines under data and OrderSummary
 * objects under ket. Each list stays null, not empty, when its key is missing.
 */
package com.alvotix.kuliner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse {
    @SerializedName("ket")
    @Expose
    private List<OrderSummary> notes = null;
    @SerializedName("data")
    @Expose
    private List<CartItem> items = null;
    @SerializedName("status")
    @Expose
    private String status = null;

    public List<OrderSummary> getNotes() {
        return notes;
    }

    public List<CartItem> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }
}
