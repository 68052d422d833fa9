package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * Stand-in for the platform: a list of entity rows.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
