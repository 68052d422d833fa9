package kd.bos.servicehelper.permission;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Stand-in for the platform's permission service: a user's data rules for an entity are rows of
 * "perm_datarule" (user, entity, field, value), all ANDed as field = value.
 */
public final class PermissionServiceHelper {
  /** The user's data rule for the entity, or null when the user has none. */
  public static QFilter getOperationRuleFilter(long userId, String appId, String entity,
      String permItem, StringBuilder tips) {
    QFilter rules = new QFilter("user", "=", userId).and("entity", "=", entity);
    QFilter filter = null;
    for (DynamicObject rule : QueryServiceHelper.query("perm_datarule", "field,value",
        rules.toArray(), null)) {
      filter = new QFilter(rule.getString("field"), "=", rule.get("value")).and(filter);
    }
    return filter;
  }
}
