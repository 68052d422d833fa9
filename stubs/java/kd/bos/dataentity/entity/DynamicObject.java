package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Stand-in for the platform: one row of an entity, its values by property name (dotted names
 * such as "template.isattachpurlist" are kept as they are).
 */
public class DynamicObject extends LinkedHashMap<String, Object> {
  private final EntityType type;

  public DynamicObject(String entity) {
    type = new EntityType(entity);
  }

  public EntityType getDataEntityType() {
    return type;
  }

  public Object getPkValue() {
    return get("id");
  }

  public String getString(String name) {
    return Objects.toString(get(name), null);
  }

  public boolean getBoolean(String name) {
    return Boolean.TRUE.equals(get(name));
  }

  public long getLong(String name) {
    return null == get(name) ? 0L : ((Number) get(name)).longValue();
  }

  public static class EntityType {
    private final String name;

    EntityType(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }
}
