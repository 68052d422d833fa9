package kd.scm.pds.common.extfilter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * External filters: conditions configured for an entity, kept as rows of a filter entity
 * (entitykey, fieldname, compare, value) and ANDed into one filter, null when there is none.
 */
public final class ExtFilterUtils {
  /** The last two arguments are not used here; the only caller passes null. */
  public static QFilter getExtQFilters(String filterEntity, String entity, String key,
      Object value) {
    QFilter filter = null;
    for (DynamicObject row : QueryServiceHelper.query(filterEntity, "fieldname,compare,value",
        new QFilter("entitykey", "=", entity).toArray(), null)) {
      filter = new QFilter(row.getString("fieldname"), row.getString("compare"), row.get("value"))
          .and(filter);
    }
    return filter;
  }
}
