package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's resource manager: the text comes back as it is.
 */
public final class ResManager {
  public static String loadKDString(String text, String key, String project, Object... args) {
    return text;
  }
}
