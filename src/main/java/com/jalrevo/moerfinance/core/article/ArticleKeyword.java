/*
 * Represents a keyword with a display label and an identifying key. Equality, hashing and the
 * one-argument constructor work on the key, while toString shows the label.
 */
package com.jalrevo.moerfinance.core.article;

public class ArticleKeyword implements Cloneable {
    
    private String label;
    
    private String key;
    
    public ArticleKeyword() {
        
    }
    
    public ArticleKeyword(String label) {
        // The argument is stored in key, not label; label stays null until setLabel or copy fills
        // it.
        this.key = label;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    @Override
    public String toString() {
        return getLabel();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        ArticleKeyword keyword = (ArticleKeyword) o;
        
        // The label is ignored: keywords with key "a" and labels "X" and "Y" are equal, and two
        // keywords with null keys are also equal.
        return key != null ? key.equals(keyword.key) : keyword.key == null;
        
    }
    
    @Override
    public int hashCode() {
        // Hashes only key, as equals compares only key.
        int result = key != null ? key.hashCode() : 0;
        return result;
    }
    
    /**
     * Builds a new object that holds the same label and key references.
     */
    public ArticleKeyword copy() {
        ArticleKeyword keyword = new ArticleKeyword();
        keyword.setLabel(this.label);
        keyword.setKey(this.key);
        return keyword;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy instead of Object.clone, so this body never throws
        // CloneNotSupportedException even though the signature declares it.
        return copy();
    }
}
