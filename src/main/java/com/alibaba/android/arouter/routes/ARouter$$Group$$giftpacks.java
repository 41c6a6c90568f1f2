/*
 * Registers the three ACTIVITY routes of group "giftpacks" into a caller-supplied map from path
 * key to RouteMeta. Each entry stores its activity class, a lower-cased copy of the key as the
 * path, the group name, a null parameter-type map and the same two trailing numbers. The method
 * keeps no state beyond the map it is handed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.login.giftpacks.PasswordGiftPacksActivity;
import com.jalrevo.moerfinance.login.giftpacks.RegisterGiftPacksActivity;
import com.jalrevo.moerfinance.login.giftpacks.RegisterSettingActivity;

import java.util.Map;

public class ARouter$$Group$$giftpacks implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The three keys differ, so all three entries survive; for example
    // "/giftpacks/PasswordGiftPacks" is stored with the path "/giftpacks/passwordgiftpacks".
    atlas.put("/giftpacks/PasswordGiftPacks", RouteMeta.build(RouteType.ACTIVITY, PasswordGiftPacksActivity.class, "/giftpacks/passwordgiftpacks", "giftpacks", null, -1, -2147483648));
    atlas.put("/giftpacks/RegisterGiftPacks", RouteMeta.build(RouteType.ACTIVITY, RegisterGiftPacksActivity.class, "/giftpacks/registergiftpacks", "giftpacks", null, -1, -2147483648));
    atlas.put("/giftpacks/RegisterSetting", RouteMeta.build(RouteType.ACTIVITY, RegisterSettingActivity.class, "/giftpacks/registersetting", "giftpacks", null, -1, -2147483648));
  }
}
