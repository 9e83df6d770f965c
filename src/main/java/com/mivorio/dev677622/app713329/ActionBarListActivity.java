/*
 * Abstract MivorioActivity base that requires subclasses to handle AdapterView item clicks.
 */
package com.mivorio.dev677622.app713329;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener
{
}
