/*
 * Lists the sub-reports of one master table, read from a database file chosen by name, and opens
 * MasterActivity for rows that allow a further selection. onCreateView reads the database and
 * table names from the arguments. initialize then loads the rows into one list shared by the
 * adapter and the tap handler. The static IndexingActivity.isSubFragmentActive flag is set true
 * when the view is created and cleared when back returns to FragmentMasterIndexing.
 */
package com.galdefen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdefen.IndexingActivity;
import com.galdefen.MasterActivity;
import com.galdefen.R;
import com.galdefen.app.Constant;
import com.galdefen.database.RoyalDatabaseByNameHelper;
import com.galdefen.models.GSReportMst;
import com.galdefen.recyclerviewutils.ClickListener;
import com.galdefen.recyclerviewutils.RecyclerTouchListener;

import java.util.ArrayList;

public class FragmentSubIndexing extends Fragment implements View.OnClickListener{
    Context context;
    RecyclerView recyclerView;
    ArrayList<GSReportMst> arrayReportMsts;
    DataAdapter dataAdapter;
    String DatabaseName = "",MTableName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feagment_sub_indexing, parent, false);
        context = getActivity();
        // Arguments must be present, since getString is called on them directly.
        DatabaseName = getArguments().getString("DatabaseName");
        MTableName = getArguments().getString("MTableName");
        initialize(rootView);
        displaydata();
        // Set here on creation and cleared only by the back handler in onResume.
        IndexingActivity.isSubFragmentActive = true;
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView , new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                GSReportMst gsReportMst = arrayReportMsts.get(position);
                // A zero value means the row has no next level, so a tap on it does nothing.
                if(gsReportMst.getIsNextselection() != 0){
                    // Puts the row's ID in place of the [PKEY] placeholder, e.g. "... WHERE
                    // ID=[PKEY]" with ID "12" becomes "... WHERE ID=12". The list item itself is
                    // updated, so a later tap finds no placeholder and reuses the first
                    // substitution.
                    String qry = gsReportMst.getMTableQry().replace("[PKEY]",gsReportMst.getReportMstID());
                    gsReportMst.setMTableQry(qry);
                    Intent intent = new Intent(context,MasterActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole row is passed serialized under "value", with the database name, so
                    // MasterActivity can open the same database file.
                    bundle.putSerializable("value",gsReportMst);
                    intent.putExtras(bundle);
                    intent.putExtra("activityType", "master");
                    intent.putExtra("DatabaseName", DatabaseName);
                    startActivity(intent);
                }
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return rootView;
    }
    @Override
    public void onClick(View view) {

    }

    private void initialize(View rootView){
        arrayReportMsts = new ArrayList<GSReportMst>();
        // For example, a DatabaseName of "sales" gives the path MasterDatabasePath + "/sales.db3".
        String databasePath = Constant.MasterDatabasePath + "/" + DatabaseName + ".db3";
        // Rows are copied into the list the adapter holds, so adapter positions and positions in
        // the tap handler refer to the same rows.
        arrayReportMsts.addAll(RoyalDatabaseByNameHelper.getInstance(context,databasePath).getSubReportMst(MTableName));
        dataAdapter = new DataAdapter(arrayReportMsts);
        recyclerView = rootView.findViewById(R.id.card_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(dataAdapter);
    }
    private void displaydata(){
    }
    @Override
    public void onResume() {
        super.onResume();
        // Focus is needed for the view to receive the back key; on release the flag is cleared and
        // the master list replaces this fragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    IndexingActivity.isSubFragmentActive = false;
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    FragmentMasterIndexing fragmentMasterIndexing = new FragmentMasterIndexing();
                    fragmentTransaction.replace(R.id.fragment, fragmentMasterIndexing);
                    fragmentTransaction.commit();
                    // Returning true consumes back so the activity does not also close.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
        private ArrayList<GSReportMst> reportMsts;
        public DataAdapter(ArrayList<GSReportMst> reportMsts) {
            // The caller's list is kept by reference, not copied, so the adapter shows whatever
            // arrayReportMsts holds.
            this.reportMsts = reportMsts;
        }
        @Override
        public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_indexing_sub, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // The empty-string prefix makes a null title show as the text "null" instead of
            // failing.
            viewHolder.txtItemName.setText(""+reportMsts.get(i).getReportTitle());
        }

        @Override
        public int getItemCount() {
            return reportMsts.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txtItemName;
            public ViewHolder(View view) {
                super(view);
                // The text view is looked up once per holder, so each bind only sets its text.
                txtItemName = view.findViewById(R.id.txtItemName);
            }
        }
    }
}
