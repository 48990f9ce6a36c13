// Stand-in for WCDB's (com.tencent.wcdb) orm.Field: one column of an ORM table binding for entity T.
package com.tencent.wcdb.orm;

public class Field<T> {
    private final String name;
    private final int fieldId;
    private final Binding binding;

    public Field(String name, Binding binding, int fieldId) {
        this.name = name;
        this.binding = binding;
        this.fieldId = fieldId;
    }

    public String getName() {
        return name;
    }

    public int getFieldId() {
        return fieldId;
    }

    public Binding getBinding() {
        return binding;
    }
}
