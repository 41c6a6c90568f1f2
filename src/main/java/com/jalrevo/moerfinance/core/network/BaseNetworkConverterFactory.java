/*
 * Retrofit converter factory that picks how a response body becomes the value an API method
 * declares, using BaseNetworkResponseParser on an envelope with a code field. An Integer return
 * gives the code and a Boolean return reports payment success. A String return gives the message,
 * the whole body or the unwrapped result, depending on annotations. Any other type is read by Gson
 * from the unwrapped result. The nested converters are stateless singletons that reach the parser
 * through getInstance(), and each parser failure surfaces as a MoerRuntimeException carrying the
 * raw body, code and message.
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
public class BaseNetworkConverterFactory extends Converter.Factory {

    private static final String TAG = "BaseNetworkConverterFactory";

    /**
     * The singleton is built during class initialization, and constructing it sets the parser
     * field, so converters reaching it through getInstance() find a parser in place.
     */
    private static final BaseNetworkConverterFactory INSTANCE = new BaseNetworkConverterFactory();

    public static BaseNetworkConverterFactory getInstance() {
        return INSTANCE;
    }

    private BaseNetworkConverterFactory() {
    }

    private BaseNetworkResponseParser parser = new BaseNetworkResponseParser();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Types are matched by exact class, so a parameterized type such as List<StockInfo> skips
        // these branches and reaches the Gson converter.
        if (type == Integer.class) {
            return CodeConverter.INSTANCE;
        }
        if (type == Boolean.class) {
            return BooleanConverter.INSTANCE;
        }
        if (type == String.class) {
            // RawResponse is checked first, so a method carrying both RawResponse and
            // RequestMarker gets the message field, not the whole body.
            if (hasRawAnnotation(annotations)) {
                return MessageConverter.INSTANCE;
            }
            if (hasJsonAnnotation(annotations)) {
                return StringConverter.INSTANCE;
            }
            return ResultConverter.INSTANCE;
        }
        // A fresh Gson with default settings is built for each call; its adapter reads the
        // unwrapped result text, not the whole body.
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
                // value.string() reads the entire body into memory. A MoerException from the
                // parser is rethrown as MoerRuntimeException with the same raw body, code and
                // message.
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
                // The parser returns true only for code 0 and throws otherwise, so this converter
                // never yields false.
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
                // Returns the envelope's message field, and only when code is 0; any other code
                // throws with that code.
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
                // Accepts code 0 or 10000 and returns the result field as text; any other outcome
                // throws with the parser's error code.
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
            // No envelope check: an error envelope comes back as ordinary text and nothing throws
            // here.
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
         * Example: {"code":0,"result":{"id":"7"}} unwraps to the text {"id":"7"}, which the
         * adapter then reads into T.
         */
        public T convertBody(ResponseBody value) throws IOException {
            T result;
            String data = null;
            try {
                data = ResultConverter.INSTANCE.convertResult(value);

                result = parseJson(data);
            } catch (Exception e) {
                // data is still null when unwrapping itself failed; the exception is rethrown
                // unchanged after logging.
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
