package kd.scm.pds.common.extplugin;

/**
 * An extension handler, supplied by whoever extends the module and registered under a number.
 */
public interface IExtPluginHandler {
  void process(ExtPluginContext context);
}
