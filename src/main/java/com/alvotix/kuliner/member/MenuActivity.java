/*
 * Shows the menus of one category in a list, lets the user search them from the action bar, and
 * opens a detail screen for a tapped menu. onCreate reads the category from the intent, wires the
 * list to an adapter over menuList, builds the Retrofit client with a body-logging OkHttp client,
 * and then starts loadMenus. loadMenus and searchMenus both send asynchronous calls whose
 * callbacks hide the progress bar and refill menuList in place. Because the adapter holds that
 * same list, notifyDataSetChanged is enough to redraw it. apiClient, menuList and menuAdapter must
 * exist before either request is sent.
 */
package com.alvotix.kuliner.member;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotix.kuliner.adapter.MenuItemAdapter;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.MenuEntry;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity {

    private Retrofit apiClient;
    private ListView listView;
    /**
     * Shared with menuAdapter from onCreate, so the callbacks clear and refill this list rather
     * than assign a new one; a new list would leave the adapter drawing the old one.
     */
    private ArrayList<MenuEntry> menuList;
    private MenuItemAdapter menuAdapter;
    private ProgressBar progressBar;


    /**
     * Requests the menus of a category under a fixed code, and does not show the progress bar
     * itself; onCreate shows it before the first call. A successful non-empty reply replaces all
     * entries. An empty reply keeps the current list and shows the "no menu" toast. A failed
     * status or network error shows the connection toast.
     */
    private void loadMenus(String kategori){
        apiClient.create(ApiService.class).getMenus("RM-17-0043", kategori).enqueue(
                new Callback<List<MenuEntry>>(){
                    @Override
                    public void onResponse(Call<List<MenuEntry>> call, Response<List<MenuEntry>> response) {
                        showProgress(false);
                        if (response.isSuccessful()){
                            if (!response.body().isEmpty()){
                                if (!menuList.isEmpty()){
                                    menuList.clear();
                                }
                                List<MenuEntry> listMenu = response.body();
                                menuList.addAll(listMenu);
                                // Needed because the list changed in place; without it the
                                // ListView keeps showing stale rows.
                                menuAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(MenuActivity.this, "Tidak ada menu!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MenuActivity.this, "Cek koneksi internet!!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<MenuEntry>> call, Throwable throwable) {
                        showProgress(false);
                        Toast.makeText(MenuActivity.this, "Cek koneksi internet!!", Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                }
        );
    }

    /**
     * Searches by keyword within categoryId, the category this screen was opened with. The server
     * answers with a list either way, and the first entry's status decides the outcome. A null
     * status means the entries are real results and they replace the list. A non-null status is
     * read as "no match", so the current list is kept and a toast is shown. An empty or
     * unsuccessful reply shows the connection toast instead.
     */
    private void searchMenus(String keyword){
        showProgress(true);
        apiClient.create(ApiService.class).searchMenu(categoryId, keyword).enqueue(
                new Callback<List<MenuEntry>>() {
                    @Override
                    public void onResponse(Call<List<MenuEntry>> call, Response<List<MenuEntry>> response) {
                        showProgress(false);
                        if (response.isSuccessful() && !response.body().isEmpty()){
                            List<MenuEntry> searchList = response.body();
                            MenuEntry menu = searchList.get(0);
                            // Logs the first entry's status, which picks the branch below.
                            Log.e("TAG", "status : "+menu.getStatus());
                            if (menu.getStatus() == null){
                                if(!menuList.isEmpty()){
                                    menuList.clear();
                                }
                                menuList.addAll(searchList);
                                menuAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(MenuActivity.this, "Menu tidak ada!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MenuActivity.this, "Cek koneksi internet!!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<MenuEntry>> call, Throwable throwable) {
                        showProgress(false);
                        throwable.printStackTrace();
                        Toast.makeText(MenuActivity.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Used by onCreate and by both request callbacks; GONE rather than INVISIBLE, so the hidden
     * bar takes no layout space.
     */
    public void showProgress(boolean show){
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Category id from the "id_category" extra, set in onCreate and read by searchMenus, so a
     * search only looks inside this category.
     */
    private String categoryId;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        categoryId = getIntent().getStringExtra("id_category");
        listView = (ListView) findViewById(R.id.beranda_list);
        progressBar = (ProgressBar) findViewById(R.id.menu_progressBar);
        // Shown here because loadMenus does not show it; the loadMenus callbacks hide it again.
        showProgress(true);
        menuList = new ArrayList<>();
        menuAdapter = new MenuItemAdapter(MenuActivity.this, menuList);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menuList directly, which matches the rows because the
                // adapter is built over this same list.
                MenuEntry selectedMenu = menuList.get(position);
                Intent intent = new Intent(MenuActivity.this, MenuDetailActivity.class);
                // These extra keys must match the ones MenuDetailActivity reads with
                // getStringExtra in its onCreate.
                intent.putExtra("id_menu",  selectedMenu.getMenuId());
                intent.putExtra("nama", selectedMenu.getMenuName());
                intent.putExtra("gambar", selectedMenu.getImage());
                intent.putExtra("harga_asli", selectedMenu.getPrice());
                intent.putExtra("harga_diskon", selectedMenu.getDiscountPrice());
                intent.putExtra("ket", selectedMenu.getNotes());
                startActivity(intent);
            }
        });

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The BODY level logs headers and full request and response bodies of every call made
        // through this client.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // add logging as last interceptor
        httpClient.interceptors().add(logging);

        // Gson parses date fields in replies with this pattern, which ends in a numeric zone
        // offset.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // Built before loadMenus runs, because loadMenus dereferences apiClient immediately.
        apiClient = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl("http://server.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Runs last because it needs categoryId, apiClient, menuList and menuAdapter, all set
        // above.
        loadMenus(categoryId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops focus from the field, then searches the trimmed text; returning true marks
                // the submit as handled.
                searchView.clearFocus();
                searchMenus(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behavior, so only a submit starts a
                // search.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home){
            // The action bar's up arrow acts like Back; the call still falls through to super
            // afterwards.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
