/*
 * Writes any object as JSON text through one shared Jackson mapper, rethrowing Jackson's checked
 * failure as UncheckedIOException so callers need no try block.
 */
package kd.scm.common.util;

import java.io.UncheckedIOException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON through Jackson.
 */
public final class JacksonJsonUtil {
  private static final ObjectMapper MAPPER = new ObjectMapper();

  public static String toJSON(Object obj) {
    try {
      return MAPPER.writeValueAsString(obj);
    } catch (JsonProcessingException e) {
      throw new UncheckedIOException(e);
    }
  }
}
