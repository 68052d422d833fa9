/*
 * Runs the sourcing open-API jobs on rows put into the in-memory store: contract deletion, the
 * project and decision list filters, and the purchase-list filter and serializer. setUp empties
 * the store and resets the thread's request context to user 7 in organisation 1, since both are
 * static and outlive a test. Query checks go through ids, which starts from id != 0 and reads back
 * the matching ids in stored order.
 */
package kd.scm.src.webapi;

import static kd.bos.servicehelper.InMemoryStore.put;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.api.plugin.ApiQueryPlugin;
import kd.bos.openapi.api.result.ApiQueryResult;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.InMemoryStore;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.pds.common.extplugin.ExtPluginContext;
import kd.scm.pds.common.extplugin.IExtPluginHandler;
import kd.scm.src.webapi.controller.SrcContractController;
import kd.scm.src.webapi.query.SrcDecisionApiQueryPlugin;
import kd.scm.src.webapi.query.SrcProjectApiQueryPlugin;
import kd.scm.src.webapi.query.SrcPurListStandApiQueryPlugin;
import kd.scm.src.webapi.query.SrcPurListStandSerialPlugin;

/**
 * The jobs of the sourcing open API, on rows put into the platform stand-in.
 */
class SrcWebApiTest {
  /**
   * setUp does not clear it, so it keeps every bill number recorded since the class loaded.
   */
  static final List<Object> GIVEN = new ArrayList<>();
  /**
   * The list plug-ins apply their rules on an empty data map; Map.of(), with no data key, gets
   * every row.
   */
  static final Map<String, Object> DATA = Map.of("data", Map.of());
  static final ApiQueryPlugin PURLIST = new SrcPurListStandApiQueryPlugin();

  /** A delete handler that records the bills it is given. */
  public static class Recorder implements IExtPluginHandler {
    @Override
    public void process(ExtPluginContext context) {
      context.getTargetObjs().forEach(obj -> GIVEN.add(obj.getString("billno")));
    }
  }

  @BeforeEach
  void setUp() {
    InMemoryStore.clear();
    RequestContext.get().setCurrUserId(7L);
    RequestContext.get().setOrgId(1L);
  }

  @Test
  void deletesAuditedExternalContractsOnly() throws Exception {
    // ExtPluginFactory builds the registered class by Class.forName and a no-argument constructor,
    // so Recorder must stay public and static.
    put("pds_extplugin", Map.of("number", "ISrcContractDelExoBeforeHandler",
        "classname", Recorder.class.getName()));
    // Only HT-001 is both systype "3" and audited ("C"); HT-002 is saved ("A"), HT-003 is systype
    // "1".
    for (Object[] c : new Object[][] {{1L, "HT-001", "3", "C"}, {2L, "HT-002", "3", "A"},
        {3L, "HT-003", "1", "C"}}) {
      put("src_contract", Map.of("id", c[0], "billno", c[1], "systype", c[2], "billstatus", c[3]));
    }
    SrcContractController controller = new SrcContractController();
    assertEquals(Map.of("successBill", List.of("HT-001"), "failBill", List.of(), "errMessage",
        Map.of()), json(controller.deleteContract(List.of("HT-001")).getData()));
    assertEquals(List.of("HT-001"), GIVEN);
    assertEquals(Map.of("successBill", List.of(), "failBill", List.of("HT-002", "HT-003"),
        "errMessage", Map.of("HT-002", "HT-002 is not audited.\t",
            "HT-003", "未找到数据或数据来源类型不是外部系统。")),
        json(controller.deleteContract(List.of("HT-002", "HT-003")).getMessage()));
    // The default getFilter keeps every row, so only contract 1 was deleted.
    assertEquals(List.of(2L, 3L), ids("src_contract", new ApiQueryPlugin() { }, Map.of()));
  }

  @Test
  void billQueriesKeepOrganisationRowsUnderRules() {
    for (String entity : List.of("src_project", "src_decision")) {
      for (long[] b : new long[][] {{1, 1, 7}, {2, 1, 8}, {3, 2, 7}, {4, 1, 7}}) {
        put(entity, Map.of("id", b[0], "org", b[1], "creator", b[2], "status", b[0] < 4));
      }
      put("perm_datarule", Map.of("user", 7L, "entity", entity, "field", "creator", "value", 7L));
    }
    ApiQueryPlugin projects = new SrcProjectApiQueryPlugin();
    ApiQueryPlugin decisions = new SrcDecisionApiQueryPlugin();
    // Organisation 1 leaves 1, 2 and 4; user 7's rule creator = 7 keeps 1 and 4.
    assertEquals(List.of(1L, 4L), ids("src_decision", decisions, DATA));
    put("pds_extfilter", Map.of("entitykey", "src_decision", "fieldname", "status",
        "compare", "=", "value", true));
    // status = true drops row 4.
    assertEquals(List.of(1L), ids("src_decision", decisions, DATA));
    assertEquals(List.of(1L, 2L, 3L, 4L), ids("src_decision", decisions, Map.of()));
    assertEquals(List.of(1L, 4L), ids("src_project", projects, DATA));
    RequestContext.get().setCurrUserId(8L);
    // User 8 has no data rule, so only the organisation narrows: 1, 2, 4.
    assertEquals(List.of(1L, 2L, 4L), ids("src_project", projects, DATA));
    assertEquals(List.of(1L, 2L, 3L, 4L), ids("src_project", projects, Map.of()));
  }

  @Test
  void purListComesInSortRuleOrder() throws Exception {
    purListSetUp().put("isShowPurlistInfoBeforeBizOpe", true);
    QFilter filter = PURLIST.getFilter(null, purList(201L, "src_purlist_stand"));
    List<Map<String, Object>> rows = new ArrayList<>(
        QueryServiceHelper.query("src_purlistf7", "*", filter.toArray(), null));
    rows.add(Map.of("id", 999L));
    SrcPurListStandSerialPlugin serializer = new SrcPurListStandSerialPlugin();
    String json = serializer.serialize(new OpenApiResult(new ApiQueryResult(rows)), null, null)
        .getResult();
    // The only sort rule, "seq asc", puts 502 (seq 1) before 501 (seq 3); row 999 is not written.
    assertEquals(List.of("502", "501"), new ObjectMapper().readTree(json).findValuesAsText("id"));
    ApiQueryResult unknown = new ApiQueryResult(List.of(Map.of("id", 998L), Map.of("id", 999L)));
    serializer.serialize(new OpenApiResult(unknown), null, "application/json");
    assertEquals(List.of(Map.of("id", 998L), Map.of("id", 999L)), unknown.getRows());
    // Null leaves the writing to the platform.
    assertEquals(null, serializer.serialize(null, null, "text/plain"));
  }

  @Test
  void purListFilterOutcomes() {
    DynamicObject flow = purListSetUp();
    // Flag off: the rows of project 201, 501 and 503.
    assertEquals(List.of(501L, 503L), purListIds(201L, "src_purlist_stand"));
    flow.put("isShowPurlistInfoBeforeBizOpe", true);
    // Flag on, no bid opening: the rows under bill 201's component row 401, including 502 of
    // project 9.
    assertEquals(List.of(501L, 502L), purListIds(201L, "src_purlist_stand"));
    put("src_bidopen", Map.of("project", 201L, "bizopen", true));
    // Once project 201's business bids are open, its project rows 501 and 503 return.
    assertEquals(List.of(501L, 503L), purListIds(201L, "src_purlist_stand"));
    assertEquals(List.of(504L), purListIds(202L, "src_purlist_stand"));
    assertEquals(List.of(), purListIds(202L, "src_other"));
    QFilter filter = new QFilter("id", "!=", 0L);
    // QFilter does not override equals, so this checks that the very filter passed in comes back.
    assertEquals(filter, PURLIST.getFilter(filter, Map.of("data", Map.of("pentitykey", "bill"))));
  }

  private static DynamicObject purListSetUp() {
    for (Object[] d : new Object[][] {{201L, true, "C011401"}, {202L, false, "C011402"}}) {
      put("src_decision", Map.of("id", d[0], "srctype", 301L, "template.isattachpurlist", d[1],
          "sourceclass.number", d[2]));
    }
    put("src_purlist_stand", Map.of("id", 401L, "billid", 201L));
    for (long[] r : new long[][] {{501, 401, 201, 3}, {502, 401, 9, 1}, {503, 402, 201, 2},
        {504, 402, 202, 4}}) {
      put("src_purlistf7", Map.of("id", r[0], "billid", r[1], "project", r[2],
          "entrystatus", r[0] == 502 ? "A" : "C", "seq", r[3]));
    }
    put("pds_orderby", Map.of("number", "orderby001", "orderby", "seq asc"));
    // The stored row itself is returned, so setting its flag changes what the plug-in reads.
    return put("pds_flowconfig", Map.of("id", 301L, "isShowPurlistInfoBeforeBizOpe", false));
  }

  private static Map<String, Object> purList(long billid, String entitykey) {
    return Map.of("data", Map.of("pentitykey", "src_decision", "billid", billid,
        "entitykey", entitykey));
  }

  private static List<Long> purListIds(long billid, String entitykey) {
    return ids("src_purlistf7", PURLIST, purList(billid, entitykey));
  }

  private static List<Long> ids(String entity, ApiQueryPlugin plugin, Map<String, Object> req) {
    QFilter filter = plugin.getFilter(new QFilter("id", "!=", 0L), req);
    return QueryServiceHelper.query(entity, "id", filter.toArray(), null).stream()
        .map(row -> row.getLong("id")).collect(Collectors.toList());
  }

  private static Object json(String text) throws Exception {
    return new ObjectMapper().readValue(text, Map.class);
  }
}
