/*
 * Loads a JSON file of rows per entity into the in-memory store, then serves contract deletion and
 * the three list queries over HTTP on localhost. Each request takes its user and organisation from
 * the userid and orgid headers; any failure, a missing header included, answers 500 with the
 * exception message. Whole numbers are read as Long so they equal the long org and user ids.
 */
package kd.bos.openapi;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.bos.context.RequestContext;
import kd.bos.openapi.api.plugin.ApiQueryPlugin;
import kd.bos.openapi.api.plugin.ApiSerializerPlugin;
import kd.bos.openapi.api.plugin.SerializerResult;
import kd.bos.openapi.api.result.ApiQueryResult;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.InMemoryStore;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.common.util.JacksonJsonUtil;
import kd.scm.src.webapi.controller.SrcContractController;
import kd.scm.src.webapi.query.SrcDecisionApiQueryPlugin;
import kd.scm.src.webapi.query.SrcProjectApiQueryPlugin;
import kd.scm.src.webapi.query.SrcPurListStandApiQueryPlugin;
import kd.scm.src.webapi.query.SrcPurListStandSerialPlugin;

/**
 * Example start, standing in for the platform's open-API service: puts the rows of a JSON file
 * ({"entity": [{row}, ...]}) into the stand-in and serves the plug-ins on a localhost port.
 */
@SuppressWarnings("unchecked")
public final class OpenApiServer {
  private static final ObjectMapper MAPPER =
      new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS);

  public static void main(String[] args) throws IOException {
    Map<String, List<Map<String, Object>>> data = MAPPER.readValue(new File(args[0]), Map.class);
    data.forEach((entity, rows) -> rows.forEach(row -> InMemoryStore.put(entity, row)));
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
        Integer.parseInt(args[1])), 0);
    server.createContext("/src/src_contract/deleteContract", exchange -> answer(exchange,
        body -> JacksonJsonUtil.toJSON(new SrcContractController().deleteContract(
            (List<String>) body.get("billnos")))));
    query(server, "src_project", new SrcProjectApiQueryPlugin(), null);
    query(server, "src_decision", new SrcDecisionApiQueryPlugin(), null);
    query(server, "src_purlistf7", new SrcPurListStandApiQueryPlugin(),
        new SrcPurListStandSerialPlugin());
    server.start();
  }

  private static void query(HttpServer server, String entity, ApiQueryPlugin plugin,
      ApiSerializerPlugin serializer) {
    server.createContext("/" + entity + "/query", exchange -> answer(exchange, body -> {
      QFilter filter = plugin.getFilter(new QFilter("id", "!=", 0L), body);
      OpenApiResult result = new OpenApiResult(new ApiQueryResult(
          new ArrayList<>(QueryServiceHelper.query(entity, "*", filter.toArray(), null))));
      SerializerResult written = null == serializer ? null : serializer.serialize(result,
          exchange.getRequestHeaders().getFirst("Accept"),
          exchange.getRequestHeaders().getFirst("Content-Type"));
      return null == written ? JacksonJsonUtil.toJSON(result) : written.getResult();
    }));
  }

  private static void answer(HttpExchange exchange,
      Function<Map<String, Object>, String> handler) throws IOException {
    int status = 200;
    String text;
    try {
      RequestContext context = RequestContext.get();
      context.setCurrUserId(Long.parseLong(exchange.getRequestHeaders().getFirst("userid")));
      context.setOrgId(Long.parseLong(exchange.getRequestHeaders().getFirst("orgid")));
      text = handler.apply(MAPPER.readValue(exchange.getRequestBody(), Map.class));
    } catch (Exception e) {
      status = 500;
      text = String.valueOf(e.getMessage());
    }
    byte[] out = text.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, out.length);
    exchange.getResponseBody().write(out);
    exchange.close();
  }
}
