/*
 * Creates one card; the adapter passes the item's view type.
 */
package com.jalrevo.moerfinance.framework.view.stockyieldcards.card;

public interface StockYieldCardFactory<Holder> {

    Holder createCard(int pos);

}
