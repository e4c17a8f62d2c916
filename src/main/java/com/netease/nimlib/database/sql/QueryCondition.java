/*
 * Describes one named query setting: a name, a distinct flag that defaults to true, and an ordered
 * list of column types added by chained addCondition calls. Subclasses of ColumnType map a numeric
 * code to column names.
 */
package com.netease.nimlib.database.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件
 */
public class QueryCondition {

    // 查询条件中的列类型
    public static abstract class ColumnType {
        /**
         * Fixed at construction; toString prints it in decimal, so a code of 3 becomes the text 3.
         */
        protected final int code;

        public ColumnType(int code) {
            this.code = code;
        }

        /**
         * 获取与指定类型相关的字段
         *
         * @param column 列类型
         * @return 字段数组
         */
        public abstract String[] getColumnsFor(ColumnType column);

        /**
         * 获取当前类型对应的字段数组
         *
         * @return 当前类型对应的字段数组
         */
        public abstract String[] getColumns();

        /**
         * 获取当前类型编码
         *
         * @return 当前类型编码
         */
        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return Integer.toString(code);
        }
    }

    // SQL查询条件名
    private final String name;

    // 是否去重
    private final boolean distinct;

    // 查询字段(支持组合)
    private final List<ColumnType> conditions = new ArrayList<>();

    public QueryCondition(String name) {
        this(name, true);
    }

    public QueryCondition(String name, boolean distinct) {
        this.name = name;
        this.distinct = distinct;
    }

    /**
     * 添加条件
     *
     * @param column 列类型
     * @return QueryCondition对象自身
     */
    public final QueryCondition addCondition(ColumnType column) {
        // There is no check for null or duplicates, so the same type added twice appears twice.
        // Returning this lets several calls be chained.
        conditions.add(column);
        return this;
    }


    /**
     * 获取查询条件名
     *
     * @return 查询条件名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取去重标志
     *
     * @return 返回是否去重
     */
    public boolean isDistinct() {
        return distinct;
    }

    /**
     * 获取列类型列表
     *
     * @return 列类型列表
     */
    public List<ColumnType> getConditions() {
        // Returns the internal list itself, so changes made by the caller alter this condition.
        return conditions;
    }
}
