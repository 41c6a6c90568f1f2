/*
 * Registers the ten activity screens of the "create" route group by filling a caller-supplied map
 * from path key to RouteMeta. Each entry pairs a mixed-case path key with its activity class and a
 * lower-cased copy of the same path. All entries use group "create", pass no parameter-type map
 * and share the same two trailing numbers. The map argument is the only state the code touches.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.group.create.BaseCreateGroupActivity;
import com.jalrevo.moerfinance.group.create.CreateGroupCompletedActivity;
import com.jalrevo.moerfinance.group.create.CreateGroupCompletingActivity;
import com.jalrevo.moerfinance.group.create.CreateGroupConditionActivity;
import com.jalrevo.moerfinance.group.create.CreateGroupDescriptionActivity;
import com.jalrevo.moerfinance.group.create.CreateGroupEnterActivity;
import com.jalrevo.moerfinance.group.create.CreateGroupNameActivity;
import com.jalrevo.moerfinance.group.create.CreateStudioEnterActivity;
import com.jalrevo.moerfinance.group.create.UnderstandGroupActivity;
import com.jalrevo.moerfinance.group.create.UnderstandStudioActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so the ARouter runtime can have this group write its routes into a map;
 * the class has no fields, so calling loadInto again just puts the same ten entries again.
 */
public class ARouter$$Group$$create implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any value already held under an equal key, so a duplicate key would
    // silently overwrite an earlier route; the key keeps its case ("/create/BaseCreateGroup")
    // while the stored path is lower-cased ("/create/basecreategroup").
    atlas.put("/create/BaseCreateGroup", RouteMeta.build(RouteType.ACTIVITY, BaseCreateGroupActivity.class, "/create/basecreategroup", "create", null, -1, -2147483648));
    atlas.put("/create/CreateGroupCompleted", RouteMeta.build(RouteType.ACTIVITY, CreateGroupCompletedActivity.class, "/create/creategroupcompleted", "create", null, -1, -2147483648));
    atlas.put("/create/CreateGroupCompleting", RouteMeta.build(RouteType.ACTIVITY, CreateGroupCompletingActivity.class, "/create/creategroupcompleting", "create", null, -1, -2147483648));
    atlas.put("/create/CreateGroupCondition", RouteMeta.build(RouteType.ACTIVITY, CreateGroupConditionActivity.class, "/create/creategroupcondition", "create", null, -1, -2147483648));
    atlas.put("/create/CreateGroupDescription", RouteMeta.build(RouteType.ACTIVITY, CreateGroupDescriptionActivity.class, "/create/creategroupdescription", "create", null, -1, -2147483648));
    atlas.put("/create/CreateGroupEnter", RouteMeta.build(RouteType.ACTIVITY, CreateGroupEnterActivity.class, "/create/creategroupenter", "create", null, -1, -2147483648));
    atlas.put("/create/CreateGroupName", RouteMeta.build(RouteType.ACTIVITY, CreateGroupNameActivity.class, "/create/creategroupname", "create", null, -1, -2147483648));
    atlas.put("/create/CreateStudioEnter", RouteMeta.build(RouteType.ACTIVITY, CreateStudioEnterActivity.class, "/create/createstudioenter", "create", null, -1, -2147483648));
    atlas.put("/create/UnderstandGroup", RouteMeta.build(RouteType.ACTIVITY, UnderstandGroupActivity.class, "/create/understandgroup", "create", null, -1, -2147483648));
    atlas.put("/create/UnderstandStudio", RouteMeta.build(RouteType.ACTIVITY, UnderstandStudioActivity.class, "/create/understandstudio", "create", null, -1, -2147483648));
  }
}
