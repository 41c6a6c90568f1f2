/*
 * Holds the stock-movement alert settings deserialized by Gson: two on/off switches, the watchlist
 * groups and the movement types, each with its own selected flag. Every flag is kept as the raw
 * JSON string and only turned into a boolean when read. Only the exact lowercase string "true"
 * counts as on. The nested item classes can flip their own flag in place, so the list objects can
 * be edited and then sent back with the changed values.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个股异动设置
 */
public class StockChangeSettings {

    /**
     * 置顶开关
     */
    @SerializedName("topSwitch")
    private String topSwitch;

    /**
     * 推送开关
     */
    @SerializedName("pushSwitch")
    private String pushSwitch;

    /**
     * 自选股分组列表
     */
    @SerializedName("groupList")
    private List<GroupItem> groupList;

    /**
     * 个股异动类型列表
     */
    @SerializedName("typeList")
    private List<TypeItem> typeList;

    /**
     * Compares with equals on the stored value, so the field must already be set; "TRUE", "1" or
     * "yes" all read as false.
     */
    private boolean parseSwitch(String value) {
        return value.equals("true");
    }

    /**
     * 置顶开关
     */
    public boolean isTopSwitch() {
        // Reads the top switch through parseSwitch, so "true" gives true and any other set value
        // gives false.
        return parseSwitch(topSwitch);
    }

    /**
     * Takes the raw string, not a boolean; pass "true" or "false" so that isTopSwitch reads it
     * back as expected.
     */
    public void setTopSwitch(String topSwitch) {
        this.topSwitch = topSwitch;
    }

    /**
     * 推送开关
     */
    public boolean isPushSwitch() {
        // Same rule as isTopSwitch: true only for the exact string "true".
        return parseSwitch(pushSwitch);
    }

    /**
     * Raw string setter; a value such as "1" will later read as off.
     */
    public void setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    /**
     * 自选股分组列表
     */
    public List<GroupItem> getGroupList() {
        // Returns the stored list itself, so edits to its items, such as toggleSelected, change
        // this object's state directly.
        return groupList;
    }

    public void setGroupList(List<GroupItem> groupList) {
        this.groupList = groupList;
    }

    /**
     * 个股异动类型列表
     */
    public List<TypeItem> getTypeList() {
        // Returns the stored list itself; toggling an item here changes the settings that will be
        // serialized later.
        return typeList;
    }

    public void setTypeList(List<TypeItem> typeList) {
        this.typeList = typeList;
    }

    /**
     * 个股异动类型
     */
    public static class TypeItem {

        /**
         * id
         */
        @SerializedName("id")
        private String id;

        /**
         * 名称
         */
        @SerializedName("name")
        private String name;

        /**
         * 是否选中
         */
        @SerializedName("selected")
        private String selected;

        /**
         * id
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * 名称
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * 是否选中
         */
        public boolean isSelected() {
            // Only the exact string "true" means selected; selected must be set before this is
            // called.
            return selected.equals("true");
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void toggleSelected() {
            // Rewrites the flag as "true" or "false" from the negated reading; for example, a
            // stored "1" reads as false and becomes "true".
            selected = String.valueOf(!isSelected());
        }
    }

    /**
     * 自选股分组子项
     */
    public static class GroupItem {

        /**
         * id
         */
        @SerializedName("id")
        private String id;

        /**
         * 名称
         */
        @SerializedName("name")
        private String name;

        /**
         * 是否选中
         */
        @SerializedName("selected")
        private String selected;

        /**
         * id
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * 名称
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * 是否选中
         */
        public boolean isSelected() {
            // Same rule as TypeItem: selected only for the exact string "true", and the field must
            // be set.
            return selected.equals("true");
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void toggleSelected() {
            // Stores String.valueOf of the flipped value, so after one toggle the field always
            // holds "true" or "false".
            selected = String.valueOf(!isSelected());
        }
    }
}
