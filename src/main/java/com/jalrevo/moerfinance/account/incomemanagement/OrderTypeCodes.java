/*
 * Groups string code constants. TYPE_ZERO, TYPE_ONE, TYPE_SIX, TYPE_TEN and TYPE_EIGHTY_NINE are,
 * in that order, the type keys of the income list tabs in IncomeManagementViewGroup. FLAG_ONE is
 * compared with the page number text in IncomeListPresenterImpl. All comparisons are by string
 * value, so constants with equal text, such as TYPE_NINE and STATUS_NINE, match each other.
 */
package com.jalrevo.moerfinance.account.incomemanagement;

public class OrderTypeCodes {
      /**
       * Each TYPE_ value is passed as the key to one IncomeListViewGroup.
       */
      public static final String TYPE_ZERO = "0";
      public static final String TYPE_ONE = "1";
      public static final String TYPE_SIX = "6";
      public static final String TYPE_TEN = "10";
      public static final String TYPE_EIGHTY_NINE = "89";
      public static final String STATUS_ZERO = "0";
      public static final String STATUS_ONE = "1";
      public static final String STATUS_TWO = "2";
      public static final String STATUS_FOUR = "4";
      public static final String STATUS_SIX = "6";
      public static final String STATUS_SEVEN = "7";
      public static final String STATUS_EIGHT = "8";
      public static final String STATUS_NINE = "9";
      public static final String STATUS_TEN = "10";
      public static final String STATUS_ELEVEN = "11";
      public static final String STATUS_THIRTEEN = "13";
      /**
       * This has the same text, "9", as STATUS_NINE, so a string equals check cannot tell the two
       * apart.
       */
      public static final String TYPE_NINE = "9";
      public static final String STATUS_TWENTY_ONE = "21";
      /**
       * Matched against the page number in IncomeListPresenterImpl to pick between replace and
       * merge handling.
       */
      public static final String FLAG_ONE = "1";
}
