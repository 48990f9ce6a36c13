// Stand-in for WCDB's (com.tencent.wcdb) core.PreparedStatement: a statement's bound values and the
// current row's column values, read and written by 1-based (bind) and 0-based (column) indexes.
package com.tencent.wcdb.core;

import java.util.HashMap;
import java.util.Map;

public class PreparedStatement {
    private final Map<Integer, Object> bindings = new HashMap<>();
    private Object[] row = new Object[0];

    public void bindValue(Object value, int index) {
        bindings.put(index, value);
    }

    public Object getBoundValue(int index) {
        return bindings.get(index);
    }

    public void setRow(Object... values) {
        row = values.clone();
    }

    public Object getValue(int index) {
        return row[index];
    }
}
