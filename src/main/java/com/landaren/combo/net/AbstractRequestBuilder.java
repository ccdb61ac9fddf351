/*
 * Defines a fluent builder for requests of a chosen type, which also acts as a converter from a
 * body type to a request body type. The query, header and body setters return the builder for
 * chaining, and request produces the final Request.
 */
package com.landaren.combo.net;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractRequestBuilder<BodyType, RequestBody, Request> implements IConverter<BodyType, RequestBody> {

    @NotNull
    public abstract AbstractRequestBuilder<BodyType, RequestBody, Request> post(BodyType body);
    public abstract Request request();

    @NotNull
    public abstract AbstractRequestBuilder<BodyType, RequestBody, Request> query(@NotNull String name,
                                                                                 @NotNull String value);

    /**
     * queries and sortQueries take any number of name-value pairs, including none.
     */
    @NotNull
    public abstract AbstractRequestBuilder<BodyType, RequestBody, Request> queries(@NotNull Pair<String, String>... parameters);

    @NotNull
    public abstract AbstractRequestBuilder<BodyType, RequestBody, Request> header(@NotNull String name, @NotNull String value);

    @NotNull
    public abstract AbstractRequestBuilder<BodyType, RequestBody, Request> addHeader(@NotNull String name, @NotNull String value);

    @NotNull
    public abstract AbstractRequestBuilder<BodyType, RequestBody, Request> sortQueries(@NotNull Pair<String, String>... headers);

}
