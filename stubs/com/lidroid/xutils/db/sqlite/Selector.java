/*
 * Stand-in for lidroid xUtils 2 (com.lidroid.xutils), which is not served: a query on one
 * entity's table (where/and terms and ordering), run by DbUtils.findFirst/findAll.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        if (where == null) {
            return where(column, op, value);
        }
        where.and(column, op, value);
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append('"').append(column).append('"')
                .append(desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SQL after the table name: WHERE and ORDER BY parts. */
    public String tail(String limit) {
        StringBuilder sql = new StringBuilder();
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where.clause());
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /**
     * Values come back apart from the SQL because the where terms hold ? placeholders; xUtils'
     * Selector has no such method and writes values into its SQL text.
     */
    public String[] args() {
        return where == null ? new String[0] : where.args();
    }
}
