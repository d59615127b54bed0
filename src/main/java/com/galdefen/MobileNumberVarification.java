package com.galdefen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galdefen.fragment.FragmentConfomeMobile;

/**
 * Mobile number verification; its fragments finish it once the number is verified
 */
public class MobileNumberVarification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the indexing layout, so it must hold both the toolbar id and the fragment
        // container id used below.
        setContentView(R.layout.activity_indexing);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new FragmentConfomeMobile()).commit();
    }
}
