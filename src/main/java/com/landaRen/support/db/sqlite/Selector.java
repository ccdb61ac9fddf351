package com.landaRen.support.db.sqlite;

/**
 * A query over one entity's table: the order and the number of rows to read.
 * {@code Selector.from(Entry.class).orderBy("id", true).limit(10)} reads the ten highest ids.
 */
public class Selector {
    private final Class<?> entityType;
    private String orderColumn;
    private boolean desc;
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector orderBy(String column, boolean desc) {
        this.orderColumn = column;
        this.desc = desc;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The ORDER BY and LIMIT part of the query ("" when neither is set). */
    public String toSqlTail() {
        StringBuilder sql = new StringBuilder();
        if (orderColumn != null) {
            sql.append(" ORDER BY \"").append(orderColumn).append("\"").append(desc ? " DESC" : " ASC");
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
