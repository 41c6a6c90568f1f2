/*
 * Registers the three research report activities when ARouter loads the report group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.research.report.BigDataReportActivity;
import com.jalrevo.moerfinance.research.report.detail.ReportDetailActivity;
import com.jalrevo.moerfinance.research.report.history.ReportHistoryActivity;

import java.util.Map;

/**
 * The "report" route group: the paths common/RouteConstants names for these screens, written out as
 * the other groups are.
 */
public class ARouter$$Group$$report implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its capitals while its RouteMeta holds the lower-cased path. All three
    // entries carry the group name report, including the two paths with a deeper detail or history
    // segment, and none declares parameter types.
    atlas.put("/report/BigDataReportActivity", RouteMeta.build(RouteType.ACTIVITY, BigDataReportActivity.class, "/report/bigdatareportactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/detail/ReportDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ReportDetailActivity.class, "/report/detail/reportdetailactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/history/ReportHistory", RouteMeta.build(RouteType.ACTIVITY, ReportHistoryActivity.class, "/report/history/reporthistory", "report", null, -1, Integer.MIN_VALUE));
  }
}
