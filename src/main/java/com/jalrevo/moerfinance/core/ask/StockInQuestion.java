/*
 * Describes one stock linked to a question: code, name, cost, position and relation type, all kept
 * as Strings. QuestionEntity parcels its stockList through this class's writeToParcel and CREATOR,
 * and QuestionStockList.toJson reads the five getters to build its JSON.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

public class StockInQuestion implements Parcelable {

    private String stockCode;

    private String stockName;

    private String cost;

    private String position;

    private String relateType;

    public StockInQuestion() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    protected StockInQuestion(Parcel in) {
        this.stockCode = in.readString();
        this.stockName = in.readString();
        this.cost = in.readString();
        this.position = in.readString();
        this.relateType = in.readString();
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Cost and position stay Strings, and QuestionStockList.toJson writes them out as JSON strings
     * without converting them.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRelateType() {
        return relateType;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stockCode);
        dest.writeString(this.stockName);
        dest.writeString(this.cost);
        dest.writeString(this.position);
        dest.writeString(this.relateType);
    }

    /**
     * QuestionEntity's createTypedArrayList call uses this to rebuild each element of its stock
     * list.
     */
    public static final Creator<StockInQuestion> CREATOR = new Creator<StockInQuestion>() {
        @Override
        public StockInQuestion createFromParcel(Parcel source) {
            return new StockInQuestion(source);
        }

        @Override
        public StockInQuestion[] newArray(int size) {
            return new StockInQuestion[size];
        }
    };
}
