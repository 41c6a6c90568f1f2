/*
 * Registers FlutterPluginActivity as the one ACTIVITY route of group "flutter", writing it into
 * the caller's map under "/flutter/FlutterPlugin".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.flutter.FlutterPluginActivity;

import java.util.Map;

public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lower-cased path "/flutter/flutterplugin" travels inside RouteMeta while the map key
    // stays mixed-case.
    atlas.put("/flutter/FlutterPlugin", RouteMeta.build(RouteType.ACTIVITY, FlutterPluginActivity.class, "/flutter/flutterplugin", "flutter", null, -1, -2147483648));
  }
}
