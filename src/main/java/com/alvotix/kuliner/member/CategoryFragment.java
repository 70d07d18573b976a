package com.alvotix.kuliner.member;

import a.w;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.b.m;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import c.l;

import com.google.a.g;
import com.alvotix.kuliner.adapter.CategoryAdapter;
import com.alvotix.kuliner.adapter.ListViewHelper;
import com.alvotix.kuliner.adapter.PromoPagerAdapter;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.Category;
import com.alvotix.kuliner.model.PromoMenu;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends m
{
    private ListView categoryList;
    private ArrayList<Category> categories;
    private CategoryAdapter categoryAdapter;
    private c.m retrofit;
    private ProgressBar progressBar;

    private ViewPager promoPager;
    private PromoPagerAdapter promoAdapter;
    private ArrayList<PromoMenu> promos;
    private TabLayout tabLayout;
    ArrayList<String> stringList = new ArrayList<>();

    private void loadCategories()
    {
        ApiService service = retrofit.a( ApiService.class );
        service.getCategories( "RM-17-0043" ).a( new c.d<List<Category>>()
        {
            @Override
            public void a( c.b_2<List<Category>> call, l<List<Category>> response )
            {
                progressBar.setVisibility( View.GONE );
                if( response.a() )
                {
                    if( !response.b().isEmpty() )
                    {
                        if( !categories.isEmpty() )
                        {
                            categories.clear();
                        }

                        List<Category> allCategories = response.b();
                        categories.addAll( allCategories );
                        categoryAdapter.notifyDataSetChanged();
                        ListViewHelper.setListViewHeightBasedOnChildren( categoryList );
                    }
                    else
                    {
                        Toast.makeText( g(), "Tidak ada kategori!", Toast.LENGTH_SHORT ).show();
                    }
                }
                else
                {
                    Toast.makeText( g(), "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void a( c.b_2<List<Category>> call, Throwable t )
            {
                progressBar.setVisibility( View.GONE );
                Toast.makeText( g(), "Terjadi kesalahan. Coba lagi nanti!!", Toast.LENGTH_SHORT ).show();
                t.printStackTrace();
            }
        } );
    }

    private void loadPromos()
    {
        ApiService service = retrofit.a( ApiService.class );
        service.getPromos( "RM-17-0043" ).a( new c.d<List<PromoMenu>>()
        {
            @Override
            public void a( c.b_2<List<PromoMenu>> call, l<List<PromoMenu>> response )
            {
                if( response.a() )
                {
                    if( !response.b().isEmpty() )
                    {
                        if( !promos.isEmpty() )
                        {
                            promos.clear();
                        }

                        List<PromoMenu> allCategories = response.b();
                        promos.addAll( allCategories );
                        promoAdapter.c();
                    }
                    else
                    {
                        Toast.makeText( g(), "Tidak ada kategori!", Toast.LENGTH_SHORT ).show();
                    }
                }
                else
                {
                    Toast.makeText( g(), "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void a( c.b_2<List<PromoMenu>> call, Throwable t )
            {
                Toast.makeText( g(), "Terjadi kesalahan. Coba lagi nanti!!", Toast.LENGTH_SHORT ).show();
                t.printStackTrace();
            }
        } );
    }

    @Override
    public View a( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate( R.layout.fragment_category, container, false );
        categoryList = ( ListView ) view.findViewById( R.id.beranda_list );
        promoPager = ( ViewPager ) view.findViewById( R.id.pagerPromo );
        tabLayout = ( TabLayout ) view.findViewById( R.id.tabDots );
        progressBar = ( ProgressBar ) view.findViewById( R.id.beranda_progressBar );
        progressBar.setVisibility( View.VISIBLE );
        return view;
    }

    @Override
    public void a( Bundle savedInstanceState )
    {
        super.a( savedInstanceState );
    }

    @Override
    public void d( Bundle savedInstanceState )
    {
        super.d( savedInstanceState );
        categories = new ArrayList<>();
        promos = new ArrayList<>();

        categoryAdapter = new CategoryAdapter( g(), categories );
        categoryList.setAdapter( categoryAdapter );
        categoryList.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                Category category = categories.get( position );
                Intent intent = new Intent( g(), MenuActivity.class );
                intent.putExtra( "id_category", category.getId() );
                a( intent );
            }
        } );

        promoAdapter = new PromoPagerAdapter( g(), promos );
        promoPager.setAdapter( promoAdapter );
        tabLayout.a( promoPager, true );

        w.a_2 client = new w.a_2();
        a.b.a_2 logging = new a.b.a_2();
        logging.a( a.b.a_2.a_3.BODY );
        client.a().add( logging );

        w okHttpClient = client.b();

        com.google.a.f gson = new g().a( "yyyy-MM-dd'T'HH:mm:ssZ" ).a();

        retrofit = new c.m.a_2()
                .a( okHttpClient )
                .a( "http://shop.example/api/" )
                .a( c.a.a.a_2.a( gson ) )
                .a();

        loadCategories();
        loadPromos();
    }
}
