/*
 * Template for screens: onCreate fixes the order theme, framework setup, content, title, ad check,
 * and subclasses supply each step through the abstract hooks. Menu items go to MenuActionHandler
 * first and reach the superclass only when it declines them.
 */
package com.mivorio.dev677622.app713329;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the theme, sets the content and title, shows Up on screens other
 * than home and logs a page view each time the screen starts.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
    // Activity extended methods
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before the window decor is created by super.onCreate.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // Content comes after super.onCreate and the title after the content; checkAds runs last
        // and its result is not used here.
        setContentLayout();
        setTitle(getActivityTitle());
        checkAds();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Logged in onStart, so coming back to a stopped screen logs another view.
        Analytics.logPageView(getActivityType());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return MenuActionHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    // Protected methods
    protected void setupActivity()
    {
        // Not called by this class; with no action bar, for example under a NoActionBar theme,
        // nothing changes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isHomeActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected int getThemeStyle()
    {
        // Detail screens take the DetailOverrides style; all others take MenuActionHandler's
        // theme.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : MenuActionHandler.getThemeId(this);
    }

    protected boolean isHomeActivity()
    {
        return false;
    }

    protected boolean isDetailActivity()
    {
        return false;
    }

    public abstract String[] getActivityClasses();
    protected abstract void setContentLayout();
    protected abstract String getActivityTitle();
    protected abstract String getActivityType();
    protected abstract boolean checkAds();

    // Sub-Classes
    public static class ActivityHelper
    {
        /**
         * Whether the screen shows ads; the ad type "none" shows none.
         */
        public boolean check(Activity activity, String adType)
        {
            // The literal comes first, so a null type counts as showing ads instead of throwing.
            return !"none".equals(adType);
        }
    }
}
