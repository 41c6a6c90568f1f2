/*
 * Retrofit converter factory that forwards every response-body conversion to the shared
 * BaseNetworkConverterFactory instance. Other conversions keep the Converter.Factory defaults,
 * which return null.
 */
package com.jalrevo.moerfinance.core.stockhero;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseBodyConverterFactory extends Converter.Factory {

    private BaseNetworkConverterFactory converter = BaseNetworkConverterFactory.getInstance();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return converter.responseBodyConverter(type, annotations, retrofit);
    }
}
