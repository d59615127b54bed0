/*
 * Lists the companies in the master database and opens a tapped company's most recent financial
 * year. initialize loads the companies once into arrayCompanyMsts. The adapter and the tap handler
 * both index that list, so a row position maps straight to its company. On a tap the handler
 * fetches that company's years and keeps the one with the largest end date. It builds the path to
 * that year's database file, and when the file exists it starts IndexingActivity with the company,
 * database name and visibility string.
 */
package com.galdefen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdefen.IndexingActivity;
import com.galdefen.R;
import com.galdefen.app.Constant;
import com.galdefen.database.RoyalDatabaseByNameHelper;
import com.galdefen.database.RoyalDatabaseHelper;
import com.galdefen.filemanager.FileManager;
import com.galdefen.models.GSCompanyMst;
import com.galdefen.models.GSYearMst;
import com.galdefen.recyclerviewutils.ClickListener;
import com.galdefen.recyclerviewutils.RecyclerTouchListener;

import java.util.ArrayList;

public class FragmentCompanyMstInfo extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    DataAdapter dataAdapter;
    /**
     * Filled once in initialize and handed to DataAdapter by reference, so a tapped position
     * indexes the same list the rows were drawn from.
     */
    ArrayList<GSCompanyMst> arrayCompanyMsts;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feagment_company_mst, container, false);
        // Must run before the touch listener is added, because the handler reads arrayCompanyMsts
        // and recyclerView.
        initialize(rootView);
        displaydata();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ArrayList<GSYearMst> arrayCompanyYearMsts = new ArrayList<>();
                // Years whose CmpNo matches the tapped company. An empty result leaves year at 0
                // and the defaults below unchanged.
                arrayCompanyYearMsts.addAll(RoyalDatabaseHelper.getInstance(getActivity()).getYearMst(arrayCompanyMsts.get(position).getCmpNo()));
                int year = 0;
                GSYearMst gsYearMst = new GSYearMst();
                String indexVisiblity = "0000000000";

                // pick the year with the latest end date
                for (int i = 0; i < arrayCompanyYearMsts.size(); i++) {
                    // Dropping the dashes turns a YYYY-MM-DD end date into the eight-digit number
                    // YYYYMMDD, so a later date gives a larger number. This needs fixed-width
                    // year-month-day text; a non-numeric value throws NumberFormatException here.
                    int newYear = Integer.parseInt(arrayCompanyYearMsts.get(i).getEndDate().replace("-", ""));
                    // Strict greater-than keeps the first of two years that share an end date.
                    if (newYear > year) {
                        gsYearMst = arrayCompanyYearMsts.get(i);
                        year = newYear;
                        indexVisiblity = gsYearMst.getIndexVisiblity();
                    }

                }

                if (gsYearMst != null) {
                    // The year's database is looked for as DatabaseName plus .db3 directly under
                    // MasterDatabasePath.
                    String databasePath = Constant.MasterDatabasePath + "/" + gsYearMst.getDatabaseName() + ".db3";
                    Boolean existFile = FileManager.getInstance().isExistFile(databasePath);
                    RoyalDatabaseByNameHelper.getInstance(getActivity(), databasePath);
                    if (existFile) {
                        Intent in = new Intent(getActivity(), IndexingActivity.class);
                        // These extra keys, including the spelling indexVisiblity, are what the
                        // receiving activity must read.
                        in.putExtra("CmpNo", arrayCompanyMsts.get(position).getCmpNo());
                        in.putExtra("CmpName", arrayCompanyMsts.get(position).getCmpName());
                        in.putExtra("DatabaseName", gsYearMst.getDatabaseName());
                        in.putExtra("indexVisiblity", indexVisiblity);
                        startActivity(in);
                    }
                } else {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    FragmentCompanyYearMaster fragmentCompanyYearMaster = new FragmentCompanyYearMaster();
                    Bundle bundle = new Bundle();
                    bundle.putString("CmpNo", arrayCompanyMsts.get(position).getCmpNo());
                    bundle.putString("CmpName", arrayCompanyMsts.get(position).getCmpName());
                    bundle.putString("indexVisiblity", indexVisiblity);
                    fragmentCompanyYearMaster.setArguments(bundle);

                    fragmentTransaction.replace(R.id.fragment, fragmentCompanyYearMaster);
                    fragmentTransaction.commit();
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootView;
    }

    private void initialize(View rootView) {
        arrayCompanyMsts = new ArrayList<>();
        arrayCompanyMsts.addAll(RoyalDatabaseHelper.getInstance(getActivity()).getGSCompanyMst());
        dataAdapter = new DataAdapter(arrayCompanyMsts);
        recyclerView = rootView.findViewById(R.id.card_recycler_view);
        // Tells the RecyclerView that content changes do not change its own size, so it can skip a
        // full relayout for them.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dataAdapter);
    }

    private void displaydata() {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Shows one row per company with only the name. It holds the fragment's list itself, not a
     * copy, so the adapter's positions are the fragment's positions.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

        private ArrayList<GSCompanyMst> companyMsts;

        public DataAdapter(ArrayList<GSCompanyMst> companyMsts) {
            this.companyMsts = companyMsts;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_mst, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.txtCmpName.setText(companyMsts.get(i).getCmpName());
        }

        @Override
        public int getItemCount() {
            return companyMsts.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView txtCmpName;

            public ViewHolder(View view) {
                super(view);

                txtCmpName = view.findViewById(R.id.tv_country);
            }
        }
    }

}
