package com.simple.mybatis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.base.domain.Checkin;
import com.cyvedex.base.domain.CronJob;
import com.cyvedex.base.domain.Sign;
import com.cyvedex.base.domain.SignData;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.base.domain.Tag;
import com.cyvedex.base.persistence.CheckinMapper;
import com.cyvedex.base.persistence.CronJobMapper;
import com.cyvedex.base.persistence.SignMapper;
import com.cyvedex.base.persistence.SingleContentMapper;
import com.cyvedex.base.persistence.TagMapper;
import com.cyvedex.persistence.CrudMapper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.junit.jupiter.api.Test;

/**
 * SQL and parameters of the generic CrudMapper statements (no database): statements are built by MyBatis from
 * the real mapper interfaces, as at run time.
 */
class CriteriaSqlTest {

    interface SignDataTestMapper extends CrudMapper<SignData> {
    }

    private static final Configuration CONFIG = new Configuration();

    static {
        for (Class<?> mapper : Arrays.asList(TagMapper.class, CheckinMapper.class, CronJobMapper.class,
                SingleContentMapper.class, SignMapper.class, SignDataTestMapper.class)) {
            CONFIG.addMapper(mapper);
        }
    }

    private static MappedStatement ms(Class<?> mapper, String method) {
        return CONFIG.getMappedStatement(mapper.getName() + "." + method);
    }

    private static BoundSql sql(Class<?> mapper, String method, Object param) {
        return ms(mapper, method).getBoundSql(param);
    }

    private static List<String> params(BoundSql sql) {
        return sql.getParameterMappings().stream().map(p -> p.getProperty()).collect(Collectors.toList());
    }

    @Test
    void conditionsAreBoundParametersWithTypedValues() {
        JpaCriteria c = JpaCriteria.builder().eq("type", "2").ne("code", "x").gt("seqNum", 3).like("name", "ab")
                .leftLike("info", "pre").in("id", "a", "b").eq("isDeleted", "true").eq("appId", null);
        BoundSql b = sql(TagMapper.class, "selectList", c);
        assertTrue(b.getSql().startsWith("SELECT `id`, `app_id`, "), b.getSql());
        assertTrue(b.getSql().endsWith(" FROM `base_tag` WHERE `type` = ? AND `code` <> ? AND `seq_num` > ?"
                + " AND `name` LIKE ? AND `info` LIKE ? AND `id` IN (?, ?) AND `is_deleted` = ? AND `app_id` IS NULL"),
                b.getSql());
        assertEquals(Arrays.asList("_p0", "_p1", "_p2", "_p3", "_p4", "_p5", "_p6", "_p7"), params(b));
        assertEquals(Arrays.asList(2, "x", 3, "%ab%", "pre%", "a", "b", true),
                Arrays.asList(c.get("_p0"), c.get("_p1"), c.get("_p2"), c.get("_p3"), c.get("_p4"), c.get("_p5"),
                        c.get("_p6"), c.get("_p7")));
        assertTrue(c.hasCondition("seqNum") && !c.hasCondition("seq_num"));

        assertTrue(sql(TagMapper.class, "selectList", JpaCriteria.builder().in("id", new String[0])).getSql()
                .endsWith(" FROM `base_tag` WHERE 1=0"));
        assertEquals("SELECT COUNT(*) FROM `base_tag` WHERE `key` = ?",
                sql(TagMapper.class, "selectCount", JpaCriteria.builder().eq("key", "k")).getSql());
        assertTrue(sql(TagMapper.class, "select", JpaCriteria.builder()).getSql().endsWith(" FROM `base_tag` LIMIT 1"));
        assertEquals("SELECT count(*) FROM `base_tag`",
                sql(TagMapper.class, "selectMaps", JpaCriteria.builder().select("count(*)")).getSql());
        assertEquals("SELECT `seq_num` FROM `base_tag`",
                sql(TagMapper.class, "selectMaps", JpaCriteria.builder().select("seqNum")).getSql());
    }

    @Test
    void orderByTokensBecomeColumns() {
        JpaCriteria c = JpaCriteria.builder().orderBy("seqNum asc, create_time DESC,code");
        assertTrue(sql(TagMapper.class, "selectList", c).getSql()
                .endsWith(" FROM `base_tag` ORDER BY `seq_num` ASC, `create_time` DESC, `code`"));
    }

    @Test
    void updateSelectiveByCriteriaSetsAndFilters() {
        JpaCriteria c = JpaCriteria.builder().set("isDeleted", true).in("id", new Object[] {"a", "b"});
        BoundSql b = sql(SingleContentMapper.class, "updateSelective", c);
        assertEquals("UPDATE `base_single_content` SET `is_deleted` = ? WHERE `id` IN (?, ?)", b.getSql());
        assertEquals(Arrays.asList(true, "a", "b"), Arrays.asList(c.get("_p0"), c.get("_p1"), c.get("_p2")));
    }

    @Test
    void joinsTakeOnFromJoinOnEitherClass() {
        JpaCriteria right = JpaCriteria.builder().rightJoin(SignData.class).eq(".name", "手机").eq(".value", "138")
                .eq("appId", "a1");
        String sql = sql(SignMapper.class, "selectList", right).getSql();
        assertTrue(sql.startsWith("SELECT t.`id`, t.`create_time`, t.`app_id`, "), sql);
        assertFalse(sql.substring(0, sql.indexOf(" FROM ")).contains("j."), sql);
        assertTrue(sql.endsWith(" FROM `base_sign` t RIGHT JOIN `base_sign_data` j ON t.`data_id` = j.`data_id`"
                + " WHERE j.`name` = ? AND j.`value` = ? AND t.`app_id` = ?"), sql);

        JpaCriteria inner = JpaCriteria.builder().innerJoin(Sign.class).eq(".status", "1").eq("name", "手机");
        sql = sql(SignDataTestMapper.class, "selectList", inner).getSql();
        assertTrue(sql.endsWith(" FROM `base_sign_data` t INNER JOIN `base_sign` j ON t.`data_id` = j.`data_id`"
                + " WHERE j.`status` = ? AND t.`name` = ?"), sql);
        assertEquals(1, inner.get("_p0"));
    }

    @Test
    void transientRedeclarationDropsColumn() {
        String sql = sql(CheckinMapper.class, "selectById", "i1").getSql();
        assertFalse(sql.contains("`create_time`") || sql.contains("`update_time`") || sql.contains("`is_deleted`"),
                sql);
        assertEquals(sql.indexOf("`app_id`"), sql.lastIndexOf("`app_id`"), sql);
        assertTrue(sql.endsWith(" FROM `base_checkin` WHERE `id` = ?"), sql);
        EntityMeta meta = EntityMeta.of(Checkin.class);
        assertTrue(meta.hasProperty("appId") && !meta.hasProperty("createTime") && !meta.hasProperty("nickName"));
        assertEquals("id", meta.getIdProperty());
    }

    @Test
    void entityStatements() {
        SingleContent content = new SingleContent();
        content.setId("s1");
        content.setVisitQuantity(5);
        BoundSql b = sql(TagMapper.class, "updateSelective", content);
        assertEquals("UPDATE `base_single_content` SET `visit_quantity` = ? WHERE `id` = ?", b.getSql());
        assertEquals(Arrays.asList("visitQuantity", "id"), params(b));

        CronJob job = new CronJob();
        job.setId("j1");
        job.setStatus(1);
        job.setLockVersion(3L);
        b = sql(CronJobMapper.class, "updateByLockVersion", job);
        assertEquals("UPDATE `base_cron_job` SET `status` = ?, `lock_version` = ? + 1"
                + " WHERE `id` = ? AND `lock_version` = ?", b.getSql());
        assertEquals(Arrays.asList("status", "lockVersion", "id", "lockVersion"), params(b));
        assertEquals(3L, job.getLockVersion());

        Tag t1 = new Tag();
        t1.setName("a");
        Tag t2 = new Tag();
        t2.setId("t2");
        t2.setSeqNum(1);
        MapperMethod.ParamMap<Object> batch = new MapperMethod.ParamMap<>();
        batch.put("list", Arrays.asList(t1, t2));
        b = sql(TagMapper.class, "insertBatch", batch);
        assertEquals("INSERT INTO `base_tag` (`id`, `name`, `seq_num`) VALUES (?, ?, ?), (?, ?, ?)", b.getSql());
        assertEquals(32, t1.getId().length());
        batch.put("list", Collections.emptyList());
        assertEquals("DO 0", sql(TagMapper.class, "insertBatch", batch).getSql());
        assertEquals("INSERT INTO `base_tag` (`id`, `name`) VALUES (?, ?)", sql(TagMapper.class, "insert", t1).getSql());
    }

    @Test
    void pagingWrapsCountAndAddsLimit() throws Throwable {
        List<String> executed = new ArrayList<>();
        Executor executor = (Executor) Proxy.newProxyInstance(Executor.class.getClassLoader(),
                new Class<?>[] {Executor.class}, (proxy, method, args) -> {
                    if (method.getName().equals("createCacheKey")) {
                        return new CacheKey();
                    }
                    String sql = args.length == 6 ? ((BoundSql) args[5]).getSql() : "unpaged";
                    executed.add(sql);
                    return sql.startsWith("SELECT COUNT(*) FROM (") ? Collections.singletonList(42L)
                            : Collections.emptyList();
                });
        Method query = Executor.class.getMethod("query", MappedStatement.class, Object.class, RowBounds.class,
                ResultHandler.class);
        PageInterceptor interceptor = new PageInterceptor();

        Page page = new Page();
        page.put("code", "x");
        page.eq("code").eq("name").orderBy("seqNum");
        page.setPageNum(3);
        page.setPageSize(20);
        interceptor.intercept(new Invocation(executor, query,
                new Object[] {ms(TagMapper.class, "selectPage"), page, RowBounds.DEFAULT, null}));
        String list = sql(TagMapper.class, "selectPage", page).getSql();
        assertTrue(list.endsWith(" FROM `base_tag` WHERE `code` = ? ORDER BY `seq_num`"), list);
        assertEquals(Arrays.asList("SELECT COUNT(*) FROM (" + list + ") t_count", list + " LIMIT 40, 20"), executed);
        assertEquals(42L, page.getTotal());

        executed.clear();
        page.setCount(false);
        page.setPageNum(2);
        page.setPageSize(Integer.MAX_VALUE);
        interceptor.intercept(new Invocation(executor, query,
                new Object[] {ms(TagMapper.class, "selectPage"), page, RowBounds.DEFAULT, null}));
        interceptor.intercept(new Invocation(executor, query,
                new Object[] {ms(TagMapper.class, "selectList"), page, RowBounds.DEFAULT, null}));
        assertEquals(Arrays.asList(list + " LIMIT 2147483647, 2147483647", "unpaged"), executed);
    }
}
