/*
 * Groups SectionItem entries under a name and type; items is stored by reference and stays null
 * until setItems is called.
 */
package com.jalrevo.moerfinance.core.recommend2;

import java.util.List;

public class SectionGroup {

    private String name;
    private String type;
    private List<SectionItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SectionItem> getItems() {
        return items;
    }

    public void setItems(List<SectionItem> items) {
        this.items = items;
    }
}
