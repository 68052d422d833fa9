package kd.bos.logging;

/**
 * Stand-in for the platform: a log that writes to standard error.
 */
public final class LogFactory {
  public static Log getLog(Class<?> cls) {
    return message -> System.err.println(cls.getName() + " " + message);
  }
}
