/*
 * Turns a pull response body into a list of StudioMessage. The shared studio ResultConverter first
 * unwraps the body into a string, which is then parsed as a JSON array. Each element goes to
 * SingleMessageParser, and elements for which it returns null are skipped. The factory ignores the
 * requested type and annotations, so every response of a Retrofit instance using it passes through
 * this converter.
 */
package com.jalrevo.moerfinance.studio.chat.connect;

import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.studio.SingleMessageParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.MessageBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MessageListConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MessageListConverter();
    }

    private class MessageListConverter implements Converter<ResponseBody, List<StudioMessage>> {

        @Override
        public List<StudioMessage> convert(ResponseBody value) throws IOException {
            return parseMessages(value);
        }

        public List<StudioMessage> parseMessages(ResponseBody body) throws IOException {
            String stringBody = BaseStudioNetworkConverterFactory.ResultConverter.INSTANCE.convertResult(body);
            // Returns null when the unwrapped result is null. On malformed JSON it logs the body
            // and returns the messages parsed before the failure, which may be an empty list.
            List<StudioMessage> messages = null;
            if (stringBody != null) {
                messages = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(stringBody);
                    // One parser and one builder are shared by all elements of a single response.
                    SingleMessageParser parser = new SingleMessageParser(new MessageBuilder());
                    for (int i = 0; i < array.length(); i++) {
                        StudioMessage message = parser.parse(array.getJSONObject(i));
                        if (message != null) {
                            messages.add(message);
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(getClass().getName(), "聊天加载更多信息解析错误", e, stringBody);
                }
            }
            return messages;
        }
    }

}
