/*
 * Hosts SearchFragment as the whole content of the screen.
 */
package com.selnevo.searchbutton;

import android.os.Bundle;

import com.selnevo.searchbutton.base.SearchBaseActivity;

/**
 * 搜索页：承载 SearchFragment
 */
public class SearchActivity extends SearchBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment()).commit();
        }
    }
}
