/*
 * Stand-in for lidroid xUtils 2 (com.lidroid.xutils), which is not served: a WHERE clause built
 * from (column, operator, value) terms; values go to the statement as parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    private WhereBuilder append(String joiner, String column, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(' ').append(joiner).append(' ');
        }
        clause.append('"').append(column).append("\" ");
        op = op.trim().toUpperCase();
        if (value == null) {
            clause.append("=".equals(op) ? "IS NULL" : "IS NOT NULL");
        } else if ("IN".equals(op) || "NOT IN".equals(op)) {
            List<Object> values = new ArrayList<Object>();
            if (value instanceof Collection) {
                values.addAll((Collection<?>) value);
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    values.add(Array.get(value, i));
                }
            } else {
                values.add(value);
            }
            clause.append(op).append(" (");
            for (int i = 0; i < values.size(); i++) {
                clause.append(i == 0 ? "?" : ",?");
                args.add(toArg(values.get(i)));
            }
            clause.append(')');
        } else {
            // Each value becomes a ? with its text in args, and IN lists get one ? per element;
            // xUtils' WhereBuilder instead writes the quoted value into the clause itself.
            clause.append(op).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    public boolean isEmpty() {
        return clause.length() == 0;
    }

    public String clause() {
        return clause.toString();
    }

    public String[] args() {
        return args.toArray(new String[0]);
    }
}
