package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;

/**
 * Stand-in for the platform's operation service; it knows "unaudit" alone: an audited bill
 * (billstatus "C") goes back to saved ("A"), a bill in another status gets an error.
 */
public final class OperationServiceHelper {
  public static OperationResult executeOperate(String operationKey, String entity,
      DynamicObject[] objs, OperateOption option) {
    OperationResult result = new OperationResult();
    for (DynamicObject obj : objs) {
      if ("C".equals(obj.get("billstatus"))) {
        obj.put("billstatus", "A");
      } else {
        result.getAllErrorOrValidateInfo().add(new OperationResult.ErrorInfo(
            obj.getString("billno") + " is not audited."));
      }
    }
    return result;
  }
}
