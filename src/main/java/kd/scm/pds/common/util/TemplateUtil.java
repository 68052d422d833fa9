package kd.scm.pds.common.util;

import java.util.Collections;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Helpers of the bill templates and their components.
 */
public final class TemplateUtil {
  public static Set<String> getPurListCompKeySet() {
    return Collections.singleton("src_purlist_stand");
  }

  /** The row of the component entity that belongs to the bill, or null. */
  public static DynamicObject getComponentData(String billId, String entityKey) {
    QFilter filter = new QFilter("billid", "=", Long.valueOf(billId));
    return QueryServiceHelper.queryOne(entityKey, "id", filter.toArray());
  }
}
