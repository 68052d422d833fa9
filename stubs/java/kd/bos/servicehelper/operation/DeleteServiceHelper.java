package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.InMemoryStore;

/**
 * Stand-in for the platform: deletes the rows of an entity that match the filters.
 */
public final class DeleteServiceHelper {
  public static int delete(String entity, QFilter[] filters) {
    return InMemoryStore.remove(entity, filters);
  }
}
