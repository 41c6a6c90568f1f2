/*
 * Adds a name string to everything AiUser already carries.
 */
package com.jalrevo.moerfinance.core.ai.model;

public class GiftPageItem extends AiUser {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
