/*
 * Declares the Retrofit calls of the restaurant backend. Each method returns a Call that the
 * caller runs with enqueue, and the caller's Gson converter turns the JSON into the model types.
 * GET methods send their arguments as query parameters, and FormUrlEncoded POST methods send them
 * as form fields under the backend's own names, such as id_costumer. Every call answers with a
 * list except registerFcm, which answers with a single StatusMessage.
 */
package com.alvotix.kuliner.api;

import com.alvotix.kuliner.model.Category;
import com.alvotix.kuliner.model.Customer;
import com.alvotix.kuliner.model.MenuEntry;
import com.alvotix.kuliner.model.OrderItem;
import com.alvotix.kuliner.model.OrderListResponse;
import com.alvotix.kuliner.model.PromoMenu;
import com.alvotix.kuliner.model.RestaurantContact;
import com.alvotix.kuliner.model.RestaurantLocation;
import com.alvotix.kuliner.model.StatusMessage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The restaurant backend. Lists answer with one status element ("berhasil" for done) where there
 * is nothing else to give.
 */
public interface ApiService {
    @GET("kategori")
    Call<List<Category>> getCategories(@Query("id_resto") String restaurantId);

    @GET("promo")
    Call<List<PromoMenu>> getPromos(@Query("id_resto") String restaurantId);

    /**
     * Filters by both restaurant and category.
     */
    @GET("menu")
    Call<List<MenuEntry>> getMenus(@Query("id_resto") String restaurantId, @Query("id_category") String categoryId);

    /**
     * Sends no restaurant id, only the category and the keyword.
     */
    @GET("menu/cari")
    Call<List<MenuEntry>> searchMenu(@Query("id_category") String categoryId, @Query("keyword") String keyword);

    /**
     * The quantity goes out as a string, and the answer is read as menu entries.
     */
    @FormUrlEncoded
    @POST("pesanan/tambah")
    Call<List<MenuEntry>> addOrder(@Field("id_costumer") String customerId, @Field("id_menu") String menuId,
                                   @Field("qty") String quantity);

    @FormUrlEncoded
    @POST("fcm")
    Call<StatusMessage> registerFcm(@Field("id_costumer") String customerId, @Field("token") String token);

    @FormUrlEncoded
    @POST("costumer/daftar")
    Call<List<Customer>> registerCustomer(@Field("nama") String name, @Field("email") String email,
                                          @Field("pass") String password, @Field("telp") String phone,
                                          @Field("id_resto") String restaurantId);

    /**
     * LoginActivity takes the first element as the customer only when that element carries no
     * status.
     */
    @FormUrlEncoded
    @POST("costumer/login")
    Call<List<Customer>> login(@Field("email") String email, @Field("pass") String password);

    /**
     * AkunEdit counts the change as saved when the first element's status is "berhasil", ignoring
     * case.
     */
    @FormUrlEncoded
    @POST("costumer/ubah")
    Call<List<StatusMessage>> updateCustomer(@Field("id_costumer") String customerId, @Field("nama") String name,
                                             @Field("email") String email, @Field("telp") String phone,
                                             @Field("pass") String password);

    /**
     * Typed as ArrayList rather than List, unlike the other list calls.
     */
    @GET("resto")
    Call<ArrayList<RestaurantContact>> getOwner(@Query("id_resto") String restaurantId);

    @GET("resto/lokasi")
    Call<List<RestaurantLocation>> getLatLong(@Query("id_resto") String restaurantId);

    /**
     * The cart line is identified by the pair of menu id and order id.
     */
    @FormUrlEncoded
    @POST("pesanan/hapus")
    Call<List<StatusMessage>> deleteCartItem(@Field("id_menu") String menuId, @Field("id_order") String orderId);

    @FormUrlEncoded
    @POST("pesanan/ket")
    Call<List<StatusMessage>> addOrderNote(@Field("id_order") String orderId, @Field("ket") String notes);

    /**
     * Reads the "pesanan" path, which is separate from getOrders below.
     */
    @GET("pesanan")
    Call<List<OrderListResponse>> getCustomerOrders(@Query("id_costumer") String customerId);

    /**
     * KonfirmasiDaftar fills its list from this call.
     */
    @GET("pesanan/daftar")
    Call<List<OrderItem>> getOrders(@Query("id_costumer") String customerId);

    /**
     * The payment method is an int and the coordinates are boxed Doubles; the other values are
     * strings.
     */
    @FormUrlEncoded
    @POST("pesanan/checkout")
    Call<List<StatusMessage>> checkout(@Field("id_order") String orderId, @Field("metode") int paymentMethod,
                                       @Field("total") String total, @Field("ongkir") String shipping,
                                       @Field("lat") Double latitude, @Field("long") Double longitude,
                                       @Field("alamat") String address);
}
