/*
 * Handles an open API request that deletes contract bills, given their bill numbers. Only bills
 * whose source system type is "3" are loaded. Each one is un-audited first, and the bill numbers
 * that fail, throw, or match nothing are collected with an error message for each. The un-audited
 * bills are then deleted by id in one call, with the registered before and after extension
 * handlers running around that call. The outcome is returned as JSON holding successBill, failBill
 * and errMessage. The call reports success only when no bill failed.
 */
package kd.scm.src.webapi.controller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.scm.common.util.JacksonJsonUtil;
import kd.scm.common.util.SrmCommonUtil;
import kd.scm.pds.common.extplugin.ExtPluginContext;
import kd.scm.pds.common.extplugin.ExtPluginFactory;
import kd.scm.pds.common.extplugin.IExtPluginHandler;
import kd.scm.pds.common.util.PdsCommonUtils;

/**
 *
 * 合同相关接口开放API
 */

@ApiController(value = "src", desc = "签约")
@ApiMapping("src_contract")
public class SrcContractController implements Serializable {

    /**
     * Used only to record how many rows the delete call removed.
     */
    private static Log log = LogFactory.getLog(SrcContractController.class);
    private static final long serialVersionUID = 1L;

    @ApiPostMapping("deleteContract")
    public CustomApiResult<String> deleteContract(@ApiParam(value = "编码", required = true) List<String> billnos) {
        // Ids whose un-audit failed or threw. Together with the unmatched bill numbers, this
        // decides between a success response and a "400" failure.
        Set<Long> unSuccessContractId = new HashSet<Long>(8);
        QFilter filter = new QFilter("billno", "in", billnos);
        filter.and("systype", "=", "3");//数据来源系统：外部系统
        // Bill numbers that match nothing under this filter never enter the loop below and are
        // reported as not found afterwards.
        DynamicObject[] billObjs = BusinessDataServiceHelper.load("src_contract", "id,billno", filter.toArray());
        // 结果
        Map<String, Object> resultMap = new HashMap<>(8);
        // 错误消息
        Map<String, String> msgMap = new HashMap<>(8);
        // 成功处理的合同id
        Set<Long> successContractId = new HashSet<>(8);
        
        // Every bill number actually loaded, used later to work out which requested numbers had no
        // match.
        List<String> existBillNo = new ArrayList<>(8);

        List<String> successBillno = new ArrayList<>(8);
        List<String> failBillno = new ArrayList<>(8);

        // Loaded objects that passed un-audit; these are the targets handed to both extension
        // handler groups.
        List<DynamicObject> successObjs = new ArrayList<>();
        for (DynamicObject billObj : billObjs) {
            long contractId = SrmCommonUtil.getPkValue(billObj);
            String billno = billObj.getString("billno");
            existBillNo.add(billno);
            OperationResult result;
            try {
                OperateOption option = OperateOption.create();
                option.setVariableValue("isskipsystypevalidate", String.valueOf(true));
                // Deletion is only attempted after un-audit succeeds, so a bill whose un-audit
                // fails stays in place and is reported as failed.
                result = PdsCommonUtils.doOperation(billObj, "unaudit", option); //反审核
                // A null result falls through to the else branch and counts as success.
                if (null != result && !result.isSuccess()) {
                    unSuccessContractId.add(contractId);
                    // 处理错误对象
                    StringBuilder errMsgBuf = new StringBuilder();
                    // All error and validation messages are joined into one text per bill number,
                    // each followed by a tab.
                    for (int i = 0; i < result.getAllErrorOrValidateInfo().size(); i++) {
                        errMsgBuf.append(result.getAllErrorOrValidateInfo().get(i).getMessage()).append('\t');
                    }
                    failBillno.add(billno);
                    msgMap.put(billno, errMsgBuf.toString());
                } else {
                    successObjs.add(billObj);
                    successBillno.add(billno);
                    successContractId.add(contractId);
                }
            } catch (Exception exception) {
                // An exception from the operation is handled like a failed result, and its message
                // becomes the error text.
                unSuccessContractId.add(contractId);
                failBillno.add(billno);
                msgMap.put(billno, exception.getMessage());
            }
        }
        //入参中存在没有数据的单据或者不是外部系统的单据
        List<String> noDataBillNos = new ArrayList<>(billnos);
        // removeAll drops every occurrence, so this list keeps requested numbers absent from the
        // load, including bills that exist but have another source type.
        noDataBillNos.removeAll(existBillNo);
        for(String billno : noDataBillNos) {
            failBillno.add(billno);
            msgMap.put(billno, ResManager.loadKDString("未找到数据或数据来源类型不是外部系统。", "SrcContractController_3", "scm-src-webapi", new Object[0]));
        }

        // Example: for A, B and C, where A un-audits, B's un-audit fails and C is not found, only
        // A is deleted; successBill is [A], failBill is [B, C] and the response is a "400"
        // failure.
        if (successContractId.size() > 0) {
            // 1、删除操作-前置处理插件
            beforeHandle(successObjs);
            QFilter delfilter = new QFilter("id", "in", successContractId);
            // The deleted count is only logged; it does not change the response.
            int count = DeleteServiceHelper.delete("src_contract", delfilter.toArray());
            StringBuilder logMsg = new StringBuilder("###SrcContractController del src_contract count:");
            logMsg.append(count);
            log.info(logMsg.toString());
            // 2、删除操作-后置处理插件
            afterHandle(successObjs);
        }

        resultMap.put("successBill", successBillno);
        resultMap.put("failBill", failBillno);
        resultMap.put("errMessage", msgMap);

        String jsonStr = JacksonJsonUtil.toJSON(resultMap);
        if (unSuccessContractId.size() <= 0 && noDataBillNos.size() <= 0) {
            return CustomApiResult.success(jsonStr);
        }
        return CustomApiResult.fail("400", jsonStr);
    }

    /**
     * Calls each handler registered under ISrcContractDelExoBeforeHandler with the bills about to
     * be deleted as targets. An exception from a handler leaves deleteContract before anything is
     * deleted.
     */
    private void beforeHandle(List<DynamicObject> objs) {
        String extNumber = "ISrcContractDelExoBeforeHandler";
        ExtPluginContext context = new ExtPluginContext();
        context.setTargetObjs(objs);
        List<IExtPluginHandler> handleList = ExtPluginFactory.getInstance().getExtPluginInstances(extNumber);
        for (IExtPluginHandler handler : handleList) {
            handler.process(context);
        }
    }

    /**
     * Same as beforeHandle for the after-handler group, but it runs once the rows are deleted, so
     * an exception here is raised after the deletion has happened.
     */
    private void afterHandle(List<DynamicObject> objs) {
        String extNumber = "ISrcContractDelExoAfterHandler";
        ExtPluginContext context = new ExtPluginContext();
        context.setTargetObjs(objs);
        List<IExtPluginHandler> handleList = ExtPluginFactory.getInstance().getExtPluginInstances(extNumber);
        for (IExtPluginHandler handler : handleList) {
            handler.process(context);
        }
    }
}
