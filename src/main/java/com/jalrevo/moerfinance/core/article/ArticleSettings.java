/*
 * Holds one setting entry: a label, a title and a code as text, plus enabled, visible and checked
 * flags. The flags start false and the strings null, and each field is read and set independently.
 */
package com.jalrevo.moerfinance.core.article;

/**
 *@Description:用在文章的设置
 */
public class ArticleSettings {
    
    private String label;
    
    private String title;
    
    /**
     * The code text is kept as given, with no format check.
     */
    private String code;
    
    /**
     * Setting one flag never changes another.
     */
    private boolean enabled;
    
    private boolean visible;
    
    private boolean checked;
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isChecked() {
        return checked;
    }
    
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
