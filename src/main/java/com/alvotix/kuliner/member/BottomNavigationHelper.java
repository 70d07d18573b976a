/*
 * Turns off the shifting animation of a BottomNavigationView's items by writing false into the
 * private mShiftingMode flag of its menu view through reflection. It then switches off each item's
 * own shifting mode and re-applies its checked state so it redraws. Reflection failures are logged
 * under the BNVHelper tag and leave the view as it was.
 */
package com.alvotix.kuliner.member;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

public class BottomNavigationHelper
{
    public static void disableShiftMode( BottomNavigationView bottomNavigationView )
    {
        // Assumes the view's first child is its menu view; any other child makes this cast throw
        // ClassCastException, which the catches below do not handle.
        BottomNavigationMenuView menuView = ( BottomNavigationMenuView ) bottomNavigationView.getChildAt( 0 );

        try
        {
            // the shifting flag is private, so it is switched off through reflection
            Field shiftingMode = menuView.getClass().getDeclaredField( "mShiftingMode" );
            shiftingMode.setAccessible( true );
            shiftingMode.setBoolean( menuView, false );
            shiftingMode.setAccessible( false );

            for ( int i = 0; i < menuView.getChildCount(); i++ )
            {
                BottomNavigationItemView item = ( BottomNavigationItemView ) menuView.getChildAt( i );

                item.setShiftingMode( false );

                // set once again checked value, so view will be updated

                item.setChecked( item.getItemData().isChecked() );
            }

        }

        catch ( NoSuchFieldException e )
        {
            Log.e( "BNVHelper", "Unable to get shift mode field", e );
        }

        catch ( IllegalAccessException e )
        {
            Log.e( "BNVHelper", "Unable to change value of shift mode", e );
        }
    }
}
