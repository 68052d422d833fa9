package kd.scm.common.util;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Common helpers of the supplier-relationship suite.
 */
public final class SrmCommonUtil {
  public static long getPkValue(DynamicObject obj) {
    return ((Number) obj.getPkValue()).longValue();
  }
}
