/*
 * Lists the years of the company named by the CmpNo and CmpName arguments and starts
 * IndexingActivity for the tapped year. The years come from RoyalDatabaseHelper for the current
 * licence, and their FromToDate texts are shown in the same order, so a list position indexes
 * arrayCompanyYearMsts. The intent carries the company, the year's DatabaseName and its
 * indexVisiblity string on to the index.
 */
package com.galdefen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdefen.IndexingActivity;
import com.galdefen.R;
import com.galdefen.database.RoyalDatabaseHelper;
import com.galdefen.models.GSYearMst;
import com.galdefen.recyclerviewutils.ClickListener;
import com.galdefen.recyclerviewutils.RecyclerTouchListener;
import com.galdefen.recyclerviewutils.TextAdapter;

import java.util.ArrayList;

/**
 * Years of a company; the chosen one opens the report index of its database
 */
public class FragmentCompanyYearMaster extends Fragment {

    RecyclerView recyclerView;
    ArrayList<GSYearMst> arrayCompanyYearMsts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feagment_company_mst, container, false);
        // Both keys must be set in the arguments before the fragment is shown; with no arguments
        // bundle, getArguments() returns null and this throws.
        final String CmpNo = getArguments().getString("CmpNo");
        final String CmpName = getArguments().getString("CmpName");
        arrayCompanyYearMsts = RoyalDatabaseHelper.getInstance(getActivity()).getYearMst(CmpNo);
        recyclerView = rootView.findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<String> years = new ArrayList<>();
        for (GSYearMst gsYearMst : arrayCompanyYearMsts) {
            years.add(gsYearMst.getFromToDate());
        }
        recyclerView.setAdapter(new TextAdapter(years));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The year is looked up at tap time from the list the adapter was built from, so
                // both must stay in step.
                GSYearMst gsYearMst = arrayCompanyYearMsts.get(position);
                Intent in = new Intent(getActivity(), IndexingActivity.class);
                in.putExtra("CmpNo", CmpNo);
                in.putExtra("CmpName", CmpName);
                in.putExtra("DatabaseName", gsYearMst.getDatabaseName());
                // The indexVisiblity string is passed on as stored, without being read here.
                in.putExtra("indexVisiblity", gsYearMst.getIndexVisiblity());
                startActivity(in);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return rootView;
    }
}
