/*
 * Makes the same converter choices as BaseNetworkConverterFactory, but every converter reads
 * through a StudioNetworkResponseParser. That envelope uses code 1000 for success, a data field
 * for the payload and msg for error text. An Integer return gives the code and a Boolean return
 * gives payment success. A String return gives the getNetworkPath value, the whole body or the
 * unwrapped data, depending on annotations, and other types are read by Gson from the unwrapped
 * data. The nested converters are stateless singletons that reach the parser through
 * getInstance(), and parser failures surface as MoerRuntimeException with the raw body, code and
 * message.
 */
package com.jalrevo.moerfinance.core.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerRuntimeException;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 对返回结果处理的工厂类
 */
public class BaseStudioNetworkConverterFactory extends Converter.Factory {

    private static final String TAG = "BaseStudioNetworkConver";

    /**
     * Built during class initialization; constructing it sets parser, so converters calling
     * getInstance() find that field filled.
     */
    private static final BaseStudioNetworkConverterFactory INSTANCE = new BaseStudioNetworkConverterFactory();

    public static BaseStudioNetworkConverterFactory getInstance() {
        return INSTANCE;
    }

    private BaseStudioNetworkConverterFactory() {
    }

    /**
     * Shared by all nested converters of this factory; the parser class has only a static log tag
     * and no per-request state.
     */
    private StudioNetworkResponseParser parser = new StudioNetworkResponseParser();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Matched by exact class; parameterized types such as List<StockInfo> fall through to the
        // Gson branch.
        if (type == Integer.class) {
            return CodeConverter.INSTANCE;
        }
        if (type == Boolean.class) {
            return BooleanConverter.INSTANCE;
        }
        if (type == String.class) {
            // RawResponse wins over RequestMarker when a method carries both.
            if (hasRawAnnotation(annotations)) {
                return MessageConverter.INSTANCE;
            }
            if (hasJsonAnnotation(annotations)) {
                return StringConverter.INSTANCE;
            }
            return ResultConverter.INSTANCE;
        }
        // A new default Gson is built per call; its adapter reads the unwrapped data text.
        Gson gson = new Gson();
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonBodyConverter<>(gson, adapter);
    }

    public boolean hasRawAnnotation(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RawResponse) {
                return true;
            }
        }
        return false;
    }

    public boolean hasJsonAnnotation(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RequestMarker) {
                return true;
            }
        }
        return false;
    }

    public static final class CodeConverter implements Converter<ResponseBody, Integer> {

        public static final CodeConverter INSTANCE = new CodeConverter();

        @Override
        public Integer convert(ResponseBody value) throws IOException {
            return convertCode(value);
        }

        public Integer convertCode(ResponseBody value) throws IOException {
            Integer result;
            try {
                // Reads the whole body once. A MoerException from the parser is rethrown as
                // MoerRuntimeException keeping the raw body, code and message.
                result = getInstance().parser.getNetworkCode(value.string());
            } catch (MoerException e) {
                throw new MoerRuntimeException(e.getRawInfo(), e.getCode(), e.getMessage());
            }
            return result;
        }
    }

    public static final class BooleanConverter implements Converter<ResponseBody, Boolean> {

        public static final BooleanConverter INSTANCE = new BooleanConverter();

        @Override
        public Boolean convert(ResponseBody value) throws IOException {
            return convertBoolean(value);
        }

        public Boolean convertBoolean(ResponseBody value) throws IOException {
            Boolean result;
            try {
                // True only for code 1000; any other code throws, so false is never returned.
                result = getInstance().parser.parsePayState(value.string());
            } catch (MoerException e) {
                throw new MoerRuntimeException(e.getRawInfo(), e.getCode(), e.getMessage());
            }
            return result;
        }
    }

    public static final class MessageConverter implements Converter<ResponseBody, String> {

        public static final MessageConverter INSTANCE = new MessageConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            return convertMessage(value);
        }

        public String convertMessage(ResponseBody value) throws IOException {
            String result;
            try {
                // getNetworkPath here can return null: when code is 1000 without a data key, when
                // code is neither 1000 nor 1003, or when the body is not JSON. Only code 1003
                // throws.
                result = getInstance().parser.getNetworkPath(value.string());
            } catch (MoerException e) {
                throw new MoerRuntimeException(e.getRawInfo(), e.getCode(), e.getMessage());
            }
            return result;
        }
    }

    public static final class ResultConverter implements Converter<ResponseBody, String> {

        public static final ResultConverter INSTANCE = new ResultConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            return convertResult(value);
        }

        public String convertResult(ResponseBody value) throws IOException {
            String result;
            try {
                // Requires code 1000 and a data key; a data key holding JSON null becomes an empty
                // string.
                result = getInstance().parser.unwrapResult(value.string());
            } catch (MoerException e) {
                throw new MoerRuntimeException(e.getRawInfo(), e.getCode(), e.getMessage());
            }
            return result;
        }
    }

    public static final class StringConverter implements Converter<ResponseBody, String> {

        public static final StringConverter INSTANCE = new StringConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            return convertString(value);
        }

        public String convertString(ResponseBody value) throws IOException {
            // Returns the body text as is, with no envelope check.
            return value.string();
        }
    }

    public static class JsonBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public JsonBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            return convertBody(value);
        }

        /**
         * Example: {"code":1000,"data":{"id":"7"}} unwraps to {"id":"7"}, which the adapter reads
         * into T. {"code":1001,"msg":"x"} throws with code 1001 before any Gson parsing.
         */
        public T convertBody(ResponseBody value) throws IOException {
            T result;
            String data = null;
            try {
                data = ResultConverter.INSTANCE.convertResult(value);

                result = parseJson(data);
            } catch (Exception e) {
                // Logs data as null when unwrapping failed, then rethrows the same exception.
                Logger.debug(TAG, "convert() called with: data = [" + data + "]");
                throw e;
            }
            return result;
        }

        public T parseJson(String data) throws IOException {
            return adapter.fromJson(data);
        }
    }

}
