package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform: loads the rows of an entity that match the filters.
 */
public final class BusinessDataServiceHelper {
  public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
    return InMemoryStore.find(entity, filters).toArray(new DynamicObject[0]);
  }
}
