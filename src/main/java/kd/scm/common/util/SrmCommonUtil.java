package kd.scm.common.util;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Common helpers of the supplier-relationship suite.
 */
public final class SrmCommonUtil {
  /** The row's primary key as a long. */
  public static long getPkValue(DynamicObject obj) {
    return ((Number) obj.getPkValue()).longValue();
  }
}
