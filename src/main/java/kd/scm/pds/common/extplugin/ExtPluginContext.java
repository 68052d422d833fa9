package kd.scm.pds.common.extplugin;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * What an extension handler works on: the target objects.
 */
public class ExtPluginContext {
  private List<DynamicObject> targetObjs;

  public List<DynamicObject> getTargetObjs() {
    return targetObjs;
  }

  public void setTargetObjs(List<DynamicObject> targetObjs) {
    this.targetObjs = targetObjs;
  }
}
