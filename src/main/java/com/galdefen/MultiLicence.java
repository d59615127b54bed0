/*
 * Scans the app's folder on external storage for subfolders that contain a Main.db3, lists their
 * names, and on a tap points the master database path at that folder and opens Home. The two lists
 * are filled in step, so a list position indexes both the folder and its shown name.
 */
package com.galdefen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdefen.app.Constant;
import com.galdefen.database.RoyalDatabaseHelper;
import com.galdefen.recyclerviewutils.ClickListener;
import com.galdefen.recyclerviewutils.RecyclerTouchListener;
import com.galdefen.recyclerviewutils.TextAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the licence folders that hold a Main.db3; the chosen one opens its company list
 */
public class MultiLicence extends AppCompatActivity {
    ArrayList<File> licences = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feagment_company_mst);
        // listFiles returns null when the folder is missing or can't be read, and the lists then
        // stay empty, giving an empty list on screen.
        File[] list = new File(Environment.getExternalStorageDirectory() + "/" + Constant.INTERNALFOLDERNAME).listFiles();
        if (list != null) {
            for (File file : list) {
                // Only folders holding a Main.db3 count as licences; a plain file fails this check
                // too, since nothing can exist under it.
                if (new File(file, "Main.db3").exists()) {
                    licences.add(file);
                    names.add(file.getName());
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TextAdapter(names));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The path is set before the cached helper is cleared, so the helper built next
                // for Home uses the chosen licence.
                Constant.MasterDatabasePath = licences.get(position).getPath();
                // Clears the shared helper kept from a licence chosen earlier.
                RoyalDatabaseHelper.mInstance = null;
                startActivity(new Intent(MultiLicence.this, Home.class));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
