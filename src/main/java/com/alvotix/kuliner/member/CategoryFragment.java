/*
 * Shows a list of food categories and a swipeable promo pager, filled from two Retrofit requests
 * made once the host activity exists. onCreateView looks up the views and shows the progress bar.
 * onActivityCreated then creates the backing lists, wires adapters to them, builds the HTTP client
 * and Retrofit instance, and fires both requests. Each callback replaces its list's contents in
 * place and notifies its adapter, so the adapters keep the same list objects throughout. Tapping a
 * category opens MenuActivity with that category's id.
 */
package com.alvotix.kuliner.member;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvotix.kuliner.adapter.CategoryAdapter;
import com.alvotix.kuliner.adapter.ListViewHelper;
import com.alvotix.kuliner.adapter.PromoPagerAdapter;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.Category;
import com.alvotix.kuliner.model.PromoMenu;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment
{
    private ListView categoryList;
    /**
     * Shared with categoryAdapter and read by the click listener, so the callbacks clear and
     * refill it rather than assigning a new list.
     */
    private ArrayList<Category> categories;
    private CategoryAdapter categoryAdapter;
    /**
     * Built in onActivityCreated; both load methods dereference it, so they must not run before
     * that.
     */
    private Retrofit retrofit;
    private ProgressBar progressBar;

    private ViewPager promoPager;
    private PromoPagerAdapter promoAdapter;
    private ArrayList<PromoMenu> promos;
    private TabLayout tabLayout;
    ArrayList<String> stringList = new ArrayList<>();

    private void loadCategories()
    {
        ApiService service = retrofit.create( ApiService.class );
        service.getCategories( "RM-17-0043" ).enqueue( new Callback<List<Category>>()
        {
            @Override
            public void onResponse( Call<List<Category>> call, Response<List<Category>> response )
            {
                // Hidden first, on every outcome, so the spinner stops even if the fragment has
                // since left its activity.
                progressBar.setVisibility( View.GONE );
                // The response can arrive after the fragment is detached; with no activity there
                // is no context for the Toast or the adapter update, so the result is dropped.
                if( getActivity() == null )
                {
                    return;
                }
                if( response.isSuccessful() )
                {
                    // A successful response with an empty list keeps whatever categories are
                    // already shown and only shows a toast.
                    if( !response.body().isEmpty() )
                    {
                        if( !categories.isEmpty() )
                        {
                            categories.clear();
                        }

                        List<Category> allCategories = response.body();
                        categories.addAll( allCategories );
                        categoryAdapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged so the list height is computed from the
                        // new rows.
                        ListViewHelper.setListViewHeightBasedOnChildren( categoryList );
                    }
                    else
                    {
                        Toast.makeText( getActivity(), "Tidak ada kategori!", Toast.LENGTH_SHORT ).show();
                    }
                }
                else
                {
                    Toast.makeText( getActivity(), "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onFailure( Call<List<Category>> call, Throwable t )
            {
                progressBar.setVisibility( View.GONE );
                if( getActivity() == null )
                {
                    return;
                }
                Toast.makeText( getActivity(), "Terjadi kesalahan. Coba lagi nanti!!", Toast.LENGTH_SHORT ).show();
                t.printStackTrace();
            }
        } );
    }

    private void loadPromos()
    {
        ApiService service = retrofit.create( ApiService.class );
        service.getPromos( "RM-17-0043" ).enqueue( new Callback<List<PromoMenu>>()
        {
            @Override
            public void onResponse( Call<List<PromoMenu>> call, Response<List<PromoMenu>> response )
            {
                // Unlike loadCategories, this callback never touches the progress bar, which only
                // the category request hides.
                if( getActivity() == null )
                {
                    return;
                }
                if( response.isSuccessful() )
                {
                    if( !response.body().isEmpty() )
                    {
                        if( !promos.isEmpty() )
                        {
                            promos.clear();
                        }

                        List<PromoMenu> allPromos = response.body();
                        promos.addAll( allPromos );
                        // The TabLayout was set up with auto-refresh, so this change also rebuilds
                        // the dot indicators.
                        promoAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Toast.makeText( getActivity(), "Tidak ada kategori!", Toast.LENGTH_SHORT ).show();
                    }
                }
                else
                {
                    Toast.makeText( getActivity(), "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onFailure( Call<List<PromoMenu>> call, Throwable t )
            {
                if( getActivity() == null )
                {
                    return;
                }
                Toast.makeText( getActivity(), "Terjadi kesalahan. Coba lagi nanti!!", Toast.LENGTH_SHORT ).show();
                t.printStackTrace();
            }
        } );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate( R.layout.fragment_category, container, false );
        // Views are cached here for onActivityCreated, which wires adapters to them; the progress
        // bar stays visible until the category request finishes.
        categoryList = ( ListView ) view.findViewById( R.id.beranda_list );
        promoPager = ( ViewPager ) view.findViewById( R.id.pagerPromo );
        tabLayout = ( TabLayout ) view.findViewById( R.id.tabDots );
        progressBar = ( ProgressBar ) view.findViewById( R.id.beranda_progressBar );
        progressBar.setVisibility( View.VISIBLE );
        return view;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // The lists are created before the adapters so both adapters hold these exact objects,
        // which the callbacks later clear and refill.
        categories = new ArrayList<>();
        promos = new ArrayList<>();

        categoryAdapter = new CategoryAdapter( getActivity(), categories );
        categoryList.setAdapter( categoryAdapter );
        categoryList.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                // position indexes the same categories list the adapter shows, so the tapped row
                // maps straight to its Category.
                Category category = categories.get( position );
                Intent intent = new Intent( getActivity(), MenuActivity.class );
                intent.putExtra( "id_category", category.getIdCategory() );
                startActivity( intent );
            }
        } );

        promoAdapter = new PromoPagerAdapter( getActivity(), promos );
        promoPager.setAdapter( promoAdapter );
        // The second argument makes the tab indicators follow adapter data changes, giving one tab
        // per promo.
        tabLayout.setupWithViewPager( promoPager, true );

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs the headers and full request and response bodies of every call made
        // through this client.
        logging.setLevel( HttpLoggingInterceptor.Level.BODY );
        client.interceptors().add( logging );

        OkHttpClient okHttpClient = client.build();

        // Date fields in the JSON are parsed with this pattern, where Z takes a numeric zone
        // offset such as +0700.
        Gson gson = new GsonBuilder().setDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ" ).create();

        retrofit = new Retrofit.Builder()
                .client( okHttpClient )
                .baseUrl( "http://shop.example/api/" )
                .addConverterFactory( GsonConverterFactory.create( gson ) )
                .build();

        // Both requests are queued asynchronously and run concurrently; neither waits for the
        // other, and their callbacks can arrive in either order.
        loadCategories();
        loadPromos();
    }
}
