package kd.scm.pds.common.util;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * Common helpers of the procurement-sourcing module.
 */
public final class PdsCommonUtils {
  /** Runs the operation on this one bill, for the bill's own entity. */
  public static OperationResult doOperation(DynamicObject obj, String operationKey,
      OperateOption option) {
    return OperationServiceHelper.executeOperate(operationKey, obj.getDataEntityType().getName(),
        new DynamicObject[] {obj}, option);
  }
}
