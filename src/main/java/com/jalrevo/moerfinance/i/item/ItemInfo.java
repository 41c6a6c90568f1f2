/*
 * Item record contract: almost every field is a String with a matching getter and setter, plus a
 * list of ProfileFields under getItems and setItems. ItemRepository returns it from findDetail and
 * findItem, ItemRequester takes it in requestUpdate and requestItem, and ResultListener receives
 * it in onResult.
 */
package com.jalrevo.moerfinance.i.item;

import com.jalrevo.moerfinance.i.profile.ProfileFields;

import java.util.List;

public interface ItemInfo {
    String getId();

    void setId(String id);

    void setItems(List<ProfileFields> items);

    String getName();

    void setName(String name);

    String getTitle();

    void setTitle(String title);

    String getAuthor();

    void setAuthor(String author);

    String getImage();

    void setImage(String image);

    String getUrl();

    void setUrl(String url);

    List<ProfileFields> getItems();

    /**
     * Write-only: no getter for the symbol is declared, so a value set here cannot be read back
     * through this interface.
     */
    void setSymbol(String symbol);

    String getDate();

    void setDate(String date);

    String getSummary();

    void setSummary(String summary);

    String getCategory();

    void setCategory(String category);

    String getTags();

    void setTags(String tags);

    String getStatus();

    void setStatus(String status);

    String getSource();

    void setSource(String source);

    String getOwner();

    void setOwner(String owner);

    String getVersion();

    void setVersion(String version);

    String getLevel();

    void setLevel(String level);

    String getPriority();

    void setPriority(String priority);

    String getColor();

    void setColor(String color);

    String getRegion();

    void setRegion(String region);

    String getFlag();

    void setFlag(String flag);

    String getLabel();

    void setLabel(String label);

    String getWeight();

    void setWeight(String weight);

    String getKeywords();

    void setKeywords(String keywords);

    /**
     * Read-only: no setter for the note is declared, so this interface cannot change it.
     */
    String getNote();
}
