/*
 * Holds one prepared data set for a stock chart: the raw StockItem list, x-axis labels, and
 * MPAndroidChart entry lists for candles, bars, volume, four moving averages and three Bollinger
 * lines, plus turnover rates and max, min and average values. Setters replace whole lists, and
 * getters return the stored lists themselves, so a caller that edits a returned list edits this
 * object. fillLabels builds a padded copy of the labels that getXValues then prefers over the raw
 * list.
 */
package com.jalrevo.moerfinance.core.stockchart;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    private ArrayList<StockItem> items = new ArrayList<StockItem>();
    private double axisValue;
    private List<String> labels = new ArrayList<String>();

    private ArrayList<BarEntry> barEntries = new ArrayList<>();
    private ArrayList<CandleEntry> candleEntries = new ArrayList<>();
    private ArrayList<Entry> ma5Entries = new ArrayList<>();
    private ArrayList<Entry> ma10Entries = new ArrayList<>();
    private ArrayList<Entry> ma20Entries = new ArrayList<>();
    private ArrayList<Entry> ma30Entries = new ArrayList<>();
    private ArrayList<Entry> bollUpper = new ArrayList<>();
    private ArrayList<Entry> bollMid = new ArrayList<>();
    private ArrayList<Entry> bollLower = new ArrayList<>();

    private ArrayList<Entry> volumeEntries = new ArrayList<>();

    private ArrayList<Float> turnoverRates = new ArrayList<>();
    /**
     * This is null until fillLabels first runs, and while it is null getXValues falls back to
     * labels.
     */
    private List<String> displayLabels;
    /**
     * The max, min and average are stored as given; no method here derives them from items or
     * entries.
     */
    private float maxValue;
    private float minValue;
    private float avgValue;
    /** Set when new K-line data was handed on; the chart rebuilds from it once and clears it. */
    private boolean changed;

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public double getAxisValue() {
        return axisValue;
    }

    public void setAxisValue(double axisValue) {
        this.axisValue = axisValue;
    }

    public ArrayList<StockItem> getItems() {
        return items;
    }

    /**
     * Once fillLabels has run, this keeps returning that padded copy even after setLabels swaps
     * the raw list, until fillLabels is called again.
     */
    public List<String> getXValues() {
        return displayLabels == null ? labels : displayLabels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    // Copies the labels and pads them with empty strings up to the fixed label count.
    public List<String> fillLabels(boolean isPortrait) {
        // Each call builds a fresh list from the current labels, so repeated calls never stack
        // padding.
        displayLabels = new ArrayList<>();
        displayLabels.addAll(labels);
        int labelCount;
        // Portrait gets 50 slots and landscape gets 80.
        if (isPortrait) {
            labelCount = (int) ChartConstants.LABEL_COUNT_SMALL;
        } else {
            labelCount = (int) ChartConstants.LABEL_COUNT_LARGE;
        }
        // At or above the slot count nothing is added and nothing is cut, so 60 labels in portrait
        // stay 60.
        if (labels.size() < labelCount) {
            // The loop runs from size-1 up to labelCount-2 and so adds exactly labelCount minus
            // size blanks: 30 labels in portrait give i = 29..48, which is 20 blanks and 50 in
            // all, and an empty list gives i = -1..48, which is 50 blanks.
            for (int i = labels.size() - 1; i < labelCount - 1; i++) {
                displayLabels.add("");
            }
        }
        return displayLabels;
    }

    public ArrayList<BarEntry> getBarEntries() {
        return barEntries;
    }

    public void setBarEntries(ArrayList<BarEntry> barEntries) {
        this.barEntries = barEntries;
    }

    public ArrayList<CandleEntry> getCandleEntries() {
        return candleEntries;
    }

    public void setCandleEntries(ArrayList<CandleEntry> candleEntries) {
        this.candleEntries = candleEntries;
    }

    public ArrayList<Entry> getMa5Entries() {
        return ma5Entries;
    }

    public void setMa5Entries(ArrayList<Entry> ma5Entries) {
        this.ma5Entries = ma5Entries;
    }

    public ArrayList<Entry> getMa10Entries() {
        return ma10Entries;
    }

    public void setMa10Entries(ArrayList<Entry> ma10Entries) {
        this.ma10Entries = ma10Entries;
    }

    public ArrayList<Entry> getMa20Entries() {
        return ma20Entries;
    }

    public void setMa20Entries(ArrayList<Entry> ma20Entries) {
        this.ma20Entries = ma20Entries;
    }

    public ArrayList<Entry> getMa30Entries() {
        return ma30Entries;
    }

    public void setMa30Entries(ArrayList<Entry> ma30Entries) {
        this.ma30Entries = ma30Entries;
    }

    public ArrayList<Float> getTurnoverRates() {
        return turnoverRates;
    }

    public ArrayList<Entry> getBollUpper() {
        return bollUpper;
    }

    public ArrayList<Entry> getBollMid() {
        return bollMid;
    }

    public ArrayList<Entry> getBollLower() {
        return bollLower;
    }

    public void setBollUpper(ArrayList<Entry> bollUpper) {
        this.bollUpper = bollUpper;
    }

    public void setBollMid(ArrayList<Entry> bollMid) {
        this.bollMid = bollMid;
    }

    public void setBollLower(ArrayList<Entry> bollLower) {
        this.bollLower = bollLower;
    }

    public void setTurnoverRates(ArrayList<Float> turnoverRates) {
        this.turnoverRates = turnoverRates;
    }

    public void setItems(ArrayList<StockItem> items) {
        this.items = items;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public ArrayList<Entry> getVolumeEntries() {
        return volumeEntries;
    }

    public void setVolumeEntries(ArrayList<Entry> volumeEntries) {
        this.volumeEntries = volumeEntries;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(float avgValue) {
        this.avgValue = avgValue;
    }
}
