/*
 * Hosts the indexing screens in a single fragment container and opens with FragmentMasterIndexing.
 * The menu's change-year item swaps in FragmentCompanyYearMaster, built from the company extras of
 * the launching Intent. The toolbar's navigation icon either restores the indexing fragment or
 * leaves the activity, depending on the static isSubFragmentActive flag. None of the swaps are
 * added to the back stack, so the system back button finishes the activity whichever fragment is
 * showing.
 */
package com.galdefen;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galdefen.fragment.FragmentCompanyYearMaster;
import com.galdefen.fragment.FragmentMasterIndexing;

public class IndexingActivity extends AppCompatActivity {

    /**
     * Public and static so code outside this activity can reach the title view and the flag; both
     * belong to the class, not to an instance, and keep their values across activity instances in
     * the same process.
     */
    public static TextView toolbar_title;
    public static boolean isSubFragmentActive=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flag is set, the icon returns to the indexing fragment and clears the
                // flag, so a second tap leaves the activity.
                if(isSubFragmentActive) {
                    onBackFragment();
                    isSubFragmentActive=false;
                }else {
                    onBackPressed();
                }
            }
        });
        
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
            }
        });

        // Runs on every onCreate, including recreation after a configuration change, replacing
        // whatever the container held with a fresh indexing fragment.
        FragmentManager fmg=getSupportFragmentManager();
        FragmentTransaction ft=fmg.beginTransaction();
        FragmentMasterIndexing fragmentMasterIndexing = new FragmentMasterIndexing();
        ft.replace(R.id.fragment, fragmentMasterIndexing);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_indexing, menu);
        return true;
    }

    /**
     * Repeats the initial transaction from onCreate, discarding whichever fragment currently fills
     * the container.
     */
    void onBackFragment(){
        FragmentManager fmg=getSupportFragmentManager();
        FragmentTransaction ft=fmg.beginTransaction();
        FragmentMasterIndexing fragmentMasterIndexing = new FragmentMasterIndexing();
        ft.replace(R.id.fragment, fragmentMasterIndexing);
        ft.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean rslt=false;
        switch (item.getItemId()) {

            case R.id.action_changeYear:
                FragmentManager fmg=getSupportFragmentManager();
                FragmentTransaction ft=fmg.beginTransaction();
                FragmentCompanyYearMaster fragmentCompanyYearMaster = new FragmentCompanyYearMaster();
                Bundle bundle=new Bundle();
                // The three extras are copied as they are; getStringExtra yields null for any the
                // Intent lacks, and that null goes into the bundle.
                bundle.putString("CmpNo", getIntent().getStringExtra("CmpNo"));
                bundle.putString("CmpName", getIntent().getStringExtra("CmpName"));
                bundle.putString("indexVisiblity",getIntent().getStringExtra("indexVisiblity"));
                fragmentCompanyYearMaster.setArguments(bundle);
                ft.replace(R.id.fragment, fragmentCompanyYearMaster);
                ft.commit();
                rslt=true;
                break;

            default:
                // Items other than change-year are left to the superclass, whose result is
                // returned unchanged.
                rslt=super.onOptionsItemSelected(item);
        }

        return rslt;
    }
}
