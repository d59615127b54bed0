/*
 * Shows each string of the given list in its own item_company_mst row, in list order.
 */
package com.galdefen.recyclerviewutils;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdefen.R;

import java.util.List;

/**
 * A list of texts in item_company_mst rows
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
    private final List<String> texts;

    public TextAdapter(List<String> texts) {
        // The list is held, not copied; changes to it show only after the caller notifies the
        // adapter, and the row count always follows its current size.
        this.texts = texts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_mst, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.txtText.setText(texts.get(i));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtText;

        public ViewHolder(View view) {
            super(view);
            // The text goes into the view with id tv_country, whatever the row shows.
            txtText = view.findViewById(R.id.tv_country);
        }
    }
}
