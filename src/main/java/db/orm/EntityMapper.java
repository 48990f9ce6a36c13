/*
 * Per-entity hooks for WCDB's ORM: class and binding lookup, creating instances from statement
 * fields, row id assignment, validity checks and binding a field at an index.
 */
package db.orm;

import com.tencent.wcdb.core.PreparedStatement;
import com.tencent.wcdb.orm.Binding;
import com.tencent.wcdb.orm.Field;

public interface EntityMapper<T> {
    Class<T> getEntityClass();

    Binding getBinding();

    <R extends T> R createEntity(Field<T>[] fields, PreparedStatement statement, Class<R> type) throws ReflectiveOperationException;

    void setRowId(T object, long rowId);

    boolean isValid(T object);

    void bindColumn(T object, Field<T> column, int index, PreparedStatement statement);
}
