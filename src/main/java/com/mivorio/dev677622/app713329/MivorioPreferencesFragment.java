/*
 * Abstract PreferenceFragmentCompat base that adds no behavior of its own.
 */
package com.mivorio.dev677622.app713329;

import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class MivorioPreferencesFragment extends PreferenceFragmentCompat
{
}
