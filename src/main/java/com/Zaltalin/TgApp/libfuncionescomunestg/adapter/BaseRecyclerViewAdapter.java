package com.Zaltalin.TgApp.libfuncionescomunestg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/** A RecyclerView adapter over a list of models, with the inflater of its context for the rows. */
public abstract class BaseRecyclerViewAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater layoutInflater;
    private List<M> modelList;

    public BaseRecyclerViewAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public List<M> getModelList() {
        return modelList;
    }

    public void setModelList(List<M> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }
}
