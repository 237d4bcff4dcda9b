/*
 * Starts or resumes a coroutine from plain Java and routes any throwable raised while doing so
 * into a continuation as a failure. startCoroutine builds an unintercepted coroutine from block,
 * receiver and completion, intercepts it and passes a Unit result with it to h.h.
 * resumeIntercepted does the same for an existing continuation. On error, both call
 * resumeWithException, which swaps a T_2 for its field a, resumes the given continuation with that
 * failure and then rethrows it unchecked.
 */
package coroutine.support;

import G4.T_2;
import G4.a_2;

import L4.h;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * 协程工具类，提供协程相关的扩展方法
 */
public abstract class CoroutineUtils {

    /**
     * 以异常恢复协程，并重新抛出该异常
     * @param e 异常
     */
    public static final void resumeWithException(Continuation continuation, final Throwable e) {
        Throwable actualException;
        try {
            if (e instanceof T_2) {
                // 取出被包装的异常
                actualException = ((T_2) e).a;
            } else {
                actualException = e;
            }
            // 恢复协程执行并传递异常
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(actualException)));
            // After the continuation is resumed, the same throwable is thrown again, so the caller
            // also sees it. The catch routes it through rethrow, so even a checked Throwable
            // leaves without a throws clause.
            throw actualException;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 恢复拦截点，继续执行协程
     */
    public static final void resumeIntercepted(Continuation continuation, a_2 receiver) {
        try {
            // 获取拦截后的协程
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            // 恢复协程执行
            Object result = Result.constructor_impl(Unit.INSTANCE);
            h.h(result, intercepted);
        } catch (Throwable e) {
            // 处理协程执行异常
            resumeWithException(receiver, e);
        }
    }

    /**
     * 启动未拦截的协程并执行
     */
    public static final void startCoroutine(Function2 block, a_2 receiver, a_2 completion) {
        try {
            Function2 function2 = block;
            // 创建并拦截协程
            Continuation<Unit> coroutine = IntrinsicsKt.createCoroutineUnintercepted(function2, receiver, completion);
            // Intercepting before the first resume runs the new coroutine through its context's
            // interceptor rather than directly on the current frame.
            Continuation intercepted = IntrinsicsKt.intercepted(coroutine);
            Unit unit = Unit.INSTANCE;
            Result.Companion companion = Result.Companion;
            // 启动协程处理
            Object result = Result.constructor_impl(unit);
            h.h(result, intercepted);
        } catch (Throwable e) {
            // 处理协程启动异常
            resumeWithException(completion, e);
        }
    }

    /**
     * 不声明受检异常地重新抛出异常
     * @param thrown 需要抛出的异常
     * @return 从不返回
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown whatever its
        // type. The RuntimeException return type lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
