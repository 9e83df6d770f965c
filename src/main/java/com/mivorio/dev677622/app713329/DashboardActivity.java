/*
 * Base activity for dashboard screens that adds an options menu with a share action and shows ads.
 * onCreate either hides the action bar title or finds this activity's position among
 * getActivityClasses(). It then shows a content ad when the subclass asks for one and refreshes
 * the banner. A selected menu item goes first to the share intent, then to MenuActionHandler, then
 * to the superclass. Subclasses decide hasContentAd and hidesActionBar.
 */
package com.mivorio.dev677622.app713329;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity
{
    // Fields
    int currentIndex = -1;
    private ImageView headerImage;


    // Activity extended methods
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(hidesActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        } else if(currentIndex == -1) {
            String[] options = getActivityClasses(); // The page class names are assumed to be just the segment name with no package specified
            String className = getClass().getName();
            String packageName = getPackageName() + ".";
            int count = options.length;
            currentIndex = -1;
            for (int i = 0; i < count; i++)
            {
                String option = options[i];
                // Each entry is compared as getPackageName() plus "." plus the entry, so entry
                // "Foo" matches class getPackageName() + ".Foo"; the first match wins.
                if (className.equals(packageName + option))
                {
                    currentIndex = i;
                    break;
                }
            }
        }
        // findViewById only finds contentAdLayout if the content view is already set when this
        // line runs.
        if(hasContentAd()) AdBanner.showContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
        AdBanner.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater menuInflater = getMenuInflater();
            if (menuInflater != null) {
                menuInflater.inflate(
                        R.menu.dashboard_options_menu, menu);
            }
        MenuItem menuItem;
        // Share is added in code after the inflated menu, with group and order 0, and is always
        // shown as an action.
        menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(
                    R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Release the header image drawables
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = false;

        switch (menuItem.getItemId()) {
            case R.id.share:
                Intent sendIntent = LicenseCheck.createShareIntent(this);
                startActivity(sendIntent);
                result = true;
                break;

            default:
                // Items other than share go to MenuActionHandler first, and only when it returns
                // false does the superclass handle them and supply the result.
                result = MenuActionHandler.handleItemSelected(this, menuItem);
                if(!result) {
                    result = super.onOptionsItemSelected(menuItem);
                }
                break;
        }

        return result;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    // Protected methods
    abstract protected boolean hasContentAd();
    /**
     * Returning true hides the action bar title and skips the currentIndex lookup in onCreate.
     */
    abstract protected boolean hidesActionBar();
}
