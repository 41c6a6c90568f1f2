/*
 * Builds the map from group name to group class by reflection rather than direct references, so a
 * module that is absent from the app causes no link error. Each name in GROUPS becomes the class
 * ARouter$$Group$$NAME in this package. Only the classes that load end up in the map passed to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The root of the app's route groups: maps each group name to its ARouter$$Group$$NAME class.
 * A group whose class is not in the app is left out.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  /**
   * Each entry must equal its class suffix exactly, case included. For example, "MasterAndStock"
   * is looked up as ARouter$$Group$$MasterAndStock, and "masterandstock" would not be found.
   */
  private static final String[] GROUPS = {
      "MasterAndStock",
      "account",
      "agreement",
      "article",
      "boardsecretarydiggold",
      "breakthroughselection",
      "common",
      "create",
      "department",
      "discovery",
      "edit",
      "fans",
      "favorites",
      "feedback",
      "finance",
      "flutter",
      "freequestioncard",
      "gift",
      "giftpacks",
      "group",
      "homepage",
      "income",
      "info",
      "introduction",
      "investment",
      "invite",
      "join",
      "list",
      "listdetail",
      "login",
      "mainpage",
      "membermanager",
      "messageboard",
      "moerfinance",
      "monitoring",
      "news",
      "newsflash",
      "notification",
      "order",
      "pankou",
      "personinfo",
      "phone",
      "photoalbum",
      "preferencestock",
      "publish",
      "questionandanswererlist",
      "questiondetail",
      "recommend",
      "relate",
      "report",
      "research",
      "search",
      "studioroom",
      "user"
  };

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    for (String group : GROUPS) {
      try {
        // Only ClassNotFoundException is skipped. If a class of that name exists but does not
        // implement IRouteGroup, asSubclass throws a ClassCastException, which this loop does not
        // catch.
        routes.put(group, Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group).asSubclass(IRouteGroup.class));
      } catch (ClassNotFoundException e) {
        // this group's screens are not in the app
      }
    }
  }
}
