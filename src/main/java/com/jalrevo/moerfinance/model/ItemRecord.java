/*
 * Declares a record with an int id and a string name and value, each with a getter and a setter.
 */
package com.jalrevo.moerfinance.model;

public interface ItemRecord {
    void setRecordName(String recordName);
    int getRecordId();
    String getRecordName();
    String getRecordValue();
    void setRecordId(int recordId);
    void setRecordValue(String recordValue);
}
