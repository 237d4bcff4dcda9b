// Stand-in for the unidentified SDK helper package com.byazt that app.helpers.CommonUtils calls (QueryBuilder): builds a keyed value array.
package com.byazt.query;

import android.util.SparseArray;

public final class QueryBuilder {
    private final SparseArray<Object> values = new SparseArray<>();

    private QueryBuilder() {
    }

    public static QueryBuilder create() {
        return new QueryBuilder();
    }

    public QueryBuilder withInt(int value) {
        values.put(values.size(), value);
        return this;
    }

    public QueryBuilder withClass(Class<?> value) {
        values.put(values.size(), value);
        return this;
    }

    public SparseArray<Object> build() {
        return values;
    }
}
