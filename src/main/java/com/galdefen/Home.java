/*
 * Shows the company list of the chosen licence by placing a FragmentCompanyMstInfo in the fragment
 * container of the shared indexing layout, with the layout's toolbar as the action bar.
 */
package com.galdefen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galdefen.fragment.FragmentCompanyMstInfo;

/**
 * Company list of the chosen licence
 */
public class Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexing);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new FragmentCompanyMstInfo()).commit();
    }
}
