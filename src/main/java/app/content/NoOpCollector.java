package app.content;

import app.flow.AdFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpCollector implements AdFlowCollector {
    public static final NoOpCollector instance = new NoOpCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
