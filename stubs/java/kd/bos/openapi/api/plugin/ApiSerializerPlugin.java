package kd.bos.openapi.api.plugin;

import java.io.Serializable;

/**
 * Stand-in for the platform: a plug-in that writes an open-API response; null leaves it to the
 * platform.
 */
public interface ApiSerializerPlugin extends Serializable {
  SerializerResult serialize(Object response, String accept, String contentType);
}
