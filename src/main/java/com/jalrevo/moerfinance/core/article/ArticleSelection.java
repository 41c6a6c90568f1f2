/*
 * Holds two keyword lists, a selected subset and the full item list, and both start empty rather
 * than null. The setters replace the whole list reference, and List.contains or remove on these
 * lists match through ArticleKeyword.equals, which compares only the key.
 */
package com.jalrevo.moerfinance.core.article;

import java.util.ArrayList;
import java.util.List;

public class ArticleSelection {
    
    private ArrayList<ArticleKeyword> selectedItems = new ArrayList<>();
    
    private List<ArticleKeyword> items = new ArrayList<>();
    
    public ArrayList<ArticleKeyword> getSelectedItems() {
        return selectedItems;
    }
    
    public void setSelectedItems(ArrayList<ArticleKeyword> selectedItems) {
        this.selectedItems = selectedItems;
    }
    
    public List<ArticleKeyword> getItems() {
        return items;
    }
    
    public void setItems(List<ArticleKeyword> items) {
        this.items = items;
    }
    
}
