/*
 * Declares the converter contract and its factory. A factory supplies a response-body converter
 * for a given type. Its request-body converter defaults to DefaultImpls, which consults the shared
 * m__m field.
 */
package com.landaren.combo.net;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface IConverter<F, T> {

    @Nullable T convert(F from) throws IOException;

    public interface Factory {

        @Nullable IConverter<ResponseBody, ?> responseBodyConverter(@NotNull Type type);

        public static final class DefaultImpls {
            public static RuntimeDirector m__m;

            @Nullable
            public static IConverter<?, RequestBody> requestBodyConverter(@NotNull Factory factory, @Nullable Type type) {
                RuntimeDirector runtimeDirector = m__m;
                // Returns null when m__m is unset or isRedirect(0) is false; otherwise the
                // dispatcher receives the factory and type, and its result is cast to IConverter.
                return (runtimeDirector == null || !runtimeDirector.isRedirect(0)) ? null : (IConverter) runtimeDirector.invocationDispatch(0, null, new Object[]{factory, type});
            }
        }

        @Nullable
        default IConverter<?, RequestBody> requestBodyConverter(@Nullable Type type) { return DefaultImpls.requestBodyConverter(this, type); }
    }

    /**
     * These abstract bases fix one side of the conversion to the okhttp RequestBody or
     * ResponseBody type.
     */
    public static abstract class RequestBodyConverter<F> implements IConverter<F, RequestBody> {
    }

    public static abstract class ResponseBodyConverter<T> implements IConverter<ResponseBody, T> {
    }
}
