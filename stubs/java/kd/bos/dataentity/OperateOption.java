package kd.bos.dataentity;

/**
 * Stand-in for the platform: the named variables handed to an operation. The stand-in's
 * operations read none of them, so they are not kept.
 */
public class OperateOption {
  public static OperateOption create() {
    return new OperateOption();
  }

  public void setVariableValue(String name, String value) {
  }
}
