/*
 * Process-wide singleton that keeps single selection across recycler holders. It maps each
 * position to the last holder registered there and stores the selected position. setSelected tells
 * the holder at that position it is selected and every other registered holder it is deselected.
 * clearSelection only sets the stored value to -1 and notifies no holder.
 */
package com.jalrevo.moerfinance.research.report.holder;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

import java.util.HashMap;
import java.util.Set;

/**
 * 用于控制ViewHolder单选
 */
public class ViewHolderManager {

    private static ViewHolderManager instance;

    public static ViewHolderManager getInstance(){
        if(instance==null){
            synchronized (ViewHolderManager.class){
                if(instance==null){
                    instance = new ViewHolderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts at 1, so the first row counts as selected until changed. reset restores this value.
     */
    private int selectedPosition = 1;

    private final HashMap<Integer, BaseRecyclerViewViewHolder> holders = new HashMap<>();

    public void unregister(int position){
        if(holders!=null){
            holders.remove(position);
        }
    }
    
    public void register(int position,BaseRecyclerViewViewHolder viewHolder){
        if(viewHolder==null){
            throw new IllegalArgumentException("The observer is null.");
        }
        // Registering a position again replaces its holder, so each position maps to at most one
        // holder.
        holders.remove(position);
        holders.put(position,viewHolder);
    }
    
    public void reset(){
        selectedPosition = 1;
        holders.clear();
    }

    public void notifyItemSelected(int position){
        if(holders.containsKey(position)){
            holders.get(position).onSelected(position);
        }
    }

    public void setSelected(int position){
        selectedPosition = position;
        Set<Integer> pos = holders.keySet();
        for(Integer p : pos){
            // Selecting 2 with holders at 1, 2 and 3 selects 2 and deselects 1 and 3.
            if(position==p){
                holders.get(position).onSelected(position);
            }else{
                holders.get(p).onDeselected();
            }
        }
    }

    public void clearSelection(){
        selectedPosition = -1;
    }

    public int getSelected(){
        return selectedPosition;
    }
}
