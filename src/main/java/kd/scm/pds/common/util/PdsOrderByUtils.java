package kd.scm.pds.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Sort rules: rows of "pds_orderby" (number, orderby).
 */
public final class PdsOrderByUtils {
  /** The orderby text of the sort rule with that number, or null when there is none. */
  public static String getOrderByString(String number) {
    DynamicObject rule = QueryServiceHelper.queryOne("pds_orderby", "orderby",
        new QFilter("number", "=", number).toArray());
    return null == rule ? null : rule.getString("orderby");
  }
}
