/*
 * Holds one section entry's strings; equality and hashing depend only on id and code, so entries
 * that differ in name, label, value, unit or url still count as equal.
 */
package com.jalrevo.moerfinance.core.recommend2;

public class SectionItem {

    private String id;
    private String name;
    private String code;
    private String label;
    private String value;
    private String unit;
    private String url;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass is never equal to a plain SectionItem.
        if (o == null || getClass() != o.getClass()) return false;

        SectionItem that = (SectionItem) o;
        // Two null ids, or two null codes, count as matching.
        return (id != null ? id.equals(that.id) : that.id == null) && (code != null ? code.equals(that.code) : that.code == null);

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike; for id "a" and a null
        // code the result is 31 * 97 + 0 = 3007.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }
}
