// Stand-in for WCDB's (com.tencent.wcdb) orm.Binding: a table's column definitions, in order.
package com.tencent.wcdb.orm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Binding {
    private final List<String> columnDefs = new ArrayList<>();

    public void addColumnDef(String columnDef) {
        columnDefs.add(columnDef);
    }

    public List<String> getColumnDefs() {
        return Collections.unmodifiableList(columnDefs);
    }
}
