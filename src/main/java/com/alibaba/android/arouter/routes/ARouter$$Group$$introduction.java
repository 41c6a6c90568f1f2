/*
 * Registers TutorialCampIntroductionActivity as the single ACTIVITY route of group "introduction",
 * putting it into the caller's map under "/introduction/TutorialCampIntroduction".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;

import java.util.Map;

public class ARouter$$Group$$introduction implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path "/introduction/tutorialcampintroduction" is the key lower-cased; the
    // parameter-type map is null.
    atlas.put("/introduction/TutorialCampIntroduction", RouteMeta.build(RouteType.ACTIVITY, TutorialCampIntroductionActivity.class, "/introduction/tutorialcampintroduction", "introduction", null, -1, -2147483648));
  }
}
