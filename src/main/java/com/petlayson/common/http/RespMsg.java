package com.petlayson.common.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The envelope of every server reply: a status code ("200" is success), a text and the data.
 * Screens read the text as msg or as message: both hold the one text the server sent under
 * either name.
 */
@JsonAdapter(RespMsg.Adapter.class)
public class RespMsg<T> {

    public String code;
    public String msg;
    public String message;
    public T data;

    public boolean isSuccess() {
        return "200".equals(code);
    }

    /** Reads the envelope field by field, then gives msg and message the same text. */
    public static class Adapter implements TypeAdapterFactory {
        @Override
        public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
            final TypeAdapter<E> fields = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<E>() {
                @Override
                public void write(JsonWriter out, E value) throws IOException {
                    fields.write(out, value);
                }

                @Override
                public E read(JsonReader in) throws IOException {
                    E value = fields.read(in);
                    if (value instanceof RespMsg) {
                        RespMsg<?> resp = (RespMsg<?>) value;
                        String text = resp.msg != null ? resp.msg : resp.message;
                        resp.msg = text;
                        resp.message = text;
                    }
                    return value;
                }
            };
        }
    }
}
