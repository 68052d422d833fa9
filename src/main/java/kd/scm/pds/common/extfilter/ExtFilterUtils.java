package kd.scm.pds.common.extfilter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * External filters: conditions configured for an entity, kept as rows of a filter entity
 * (entitykey, fieldname, compare, value).
 */
public final class ExtFilterUtils {
  /**
   * The filters configured for the entity, ANDed into one, or null when none is configured. The
   * last two arguments are not used here; the only caller passes null.
   */
  public static QFilter getExtQFilters(String filterEntity, String entity, String key,
      Object value) {
    QFilter filter = null;
    for (DynamicObject row : QueryServiceHelper.query(filterEntity, "fieldname,compare,value",
        new QFilter("entitykey", "=", entity).toArray(), null)) {
      QFilter rowFilter = new QFilter(row.getString("fieldname"), row.getString("compare"),
          row.get("value"));
      filter = null == filter ? rowFilter : filter.and(rowFilter);
    }
    return filter;
  }
}
