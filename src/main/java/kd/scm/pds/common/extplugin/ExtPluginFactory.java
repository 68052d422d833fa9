package kd.scm.pds.common.extplugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Makes the extension handlers registered under a number: rows of "pds_extplugin" (number,
 * classname, seq).
 */
public final class ExtPluginFactory {
  private static final ExtPluginFactory INSTANCE = new ExtPluginFactory();

  public static ExtPluginFactory getInstance() {
    return INSTANCE;
  }

  /** The handlers registered under the number, in their order, each made anew. */
  public List<IExtPluginHandler> getExtPluginInstances(String number) {
    List<IExtPluginHandler> handlers = new ArrayList<>();
    QFilter filter = new QFilter("number", "=", number);
    for (DynamicObject reg : QueryServiceHelper.query("pds_extplugin", "classname",
        filter.toArray(), "seq")) {
      try {
        handlers.add((IExtPluginHandler) Class.forName(reg.getString("classname"))
            .getDeclaredConstructor().newInstance());
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return handlers;
  }
}
