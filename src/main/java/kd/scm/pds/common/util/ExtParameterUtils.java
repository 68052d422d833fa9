package kd.scm.pds.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Extension parameters: values kept on configuration rows.
 */
public final class ExtParameterUtils {
  /** The value of field key on the entity's row with that id, or defaultValue when none. */
  public static Object getExtParameterValueById(String entity, long id, String key,
      Object defaultValue, long billId) {
    DynamicObject row = QueryServiceHelper.queryOne(entity, key,
        new QFilter("id", "=", id).toArray());
    Object value = null == row ? null : row.get(key);
    return null == value ? defaultValue : value;
  }

  public static boolean convertToBoolen(Object value) {
    return Boolean.TRUE.equals(value) || "true".equals(value);
  }
}
