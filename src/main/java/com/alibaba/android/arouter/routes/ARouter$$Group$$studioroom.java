/*
 * Puts the studio room screen into the route map under the "studioroom" group. The root class
 * finds this class by that exact lower-case name, so renaming either side breaks the lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.Map;

/**
 * The "studioroom" route group: the studio room that a studio search result opens by its path,
 * written out as the other groups are.
 */
public class ARouter$$Group$$studioroom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/studioroom/StudioRoomFetchStudio" is what a caller navigates by. The meta path is
    // the same text in lower case.
    atlas.put("/studioroom/StudioRoomFetchStudio", RouteMeta.build(RouteType.ACTIVITY, StudioRoomFetchStudioActivity.class, "/studioroom/studioroomfetchstudio", "studioroom", null, -1, Integer.MIN_VALUE));
  }
}
