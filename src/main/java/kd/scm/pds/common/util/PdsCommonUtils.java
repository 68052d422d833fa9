package kd.scm.pds.common.util;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * Common helpers of the procurement-sourcing module: an operation run on one bill.
 */
public final class PdsCommonUtils {
  public static OperationResult doOperation(DynamicObject obj, String operationKey,
      OperateOption option) {
    return OperationServiceHelper.executeOperate(operationKey, obj.getDataEntityType().getName(),
        new DynamicObject[] {obj}, option);
  }
}
